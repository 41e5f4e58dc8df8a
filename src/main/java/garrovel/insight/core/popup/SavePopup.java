package garrovel.insight.core.popup;

public class SavePopup extends garrovel.common.fx.menus.FxPopup { }
