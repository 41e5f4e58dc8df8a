package garrovel.insight.render;

public class ISTextLine extends FxOCDNode<garrovel.ocd.object.OCDTextLine> { }
