package garrovel.insight.ribbon.file;

public class ConfigPane extends FxEnvironmentPane { }
