package garrovel.insight.render;

public class ISPath extends FxOCDNode<garrovel.ocd.object.OCDPath> { }
