package garrovel.insight.ribbon.file;

public class MetadataPane extends FxEnvironmentPane { }
