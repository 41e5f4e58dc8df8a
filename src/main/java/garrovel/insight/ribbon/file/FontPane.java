package garrovel.insight.ribbon.file;

public class FontPane extends FxEnvironmentPane { }
