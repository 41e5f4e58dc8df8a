package garrovel.ocd.object.font;

public class SVGFont extends garrovel.ocd.object.OCDNode {}
