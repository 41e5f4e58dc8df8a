package garrovel.insight.render;

public class ISTextBlock extends FxOCDNode<garrovel.ocd.object.OCDTextBlock> { }
