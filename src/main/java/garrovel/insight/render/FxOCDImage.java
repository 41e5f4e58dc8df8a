package garrovel.insight.render;

public class FxOCDImage extends FxOCDNode<garrovel.ocd.object.OCDImage> { }
