package garrovel.insight.core;

public class FxRibbonAction<T extends FxRibbon> extends javafx.scene.control.MenuItem { }
