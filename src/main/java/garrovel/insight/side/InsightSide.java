package garrovel.insight.side;

public class InsightSide extends javafx.scene.layout.VBox { }
