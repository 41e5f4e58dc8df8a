package garrovel.ocd.object.font;

public class SVGGlyph extends garrovel.ocd.object.OCDNode {}
