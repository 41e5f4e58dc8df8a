package garrovel.insight.ribbon.file;

public class FxEnvironmentPane extends javafx.scene.layout.VBox { }
