package garrovel.insight.render;

public class ISAnnot extends FxOCDNode<garrovel.ocd.object.OCDAnnot> { }
