package garrovel.insight.render;

public class ISContent extends FxOCDNode<garrovel.ocd.object.OCDContent> { }
