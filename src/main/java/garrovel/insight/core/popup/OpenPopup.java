package garrovel.insight.core.popup;

public class OpenPopup extends garrovel.common.fx.menus.FxPopup { }
