package garrovel.insight.render;

public class ISText extends FxOCDNode<garrovel.ocd.object.OCDText> { }
