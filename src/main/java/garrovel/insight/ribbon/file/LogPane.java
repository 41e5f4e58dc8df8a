package garrovel.insight.ribbon.file;

public class LogPane extends FxEnvironmentPane { }
