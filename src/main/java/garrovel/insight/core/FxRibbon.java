package garrovel.insight.core;

public class FxRibbon extends javafx.scene.layout.StackPane implements garrovel.insight.interfaces.FxBoardHandler, garrovel.ocd.interfaces.OCDPageProcessor, garrovel.common.fx.dnd.FileDroppable { }
