package garrovel.insight.render;

public class ISTextFlow extends FxOCDNode<garrovel.ocd.object.OCDTextBlock> { }
