package garrovel.insight.render;

public class FxOCDNode<T extends garrovel.ocd.object.OCDPaintable> extends garrovel.common.fx.base.FxGroup { }
