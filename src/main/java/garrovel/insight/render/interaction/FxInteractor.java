package garrovel.insight.render.interaction;

public class FxInteractor extends garrovel.common.fx.base.FxGroup { }
