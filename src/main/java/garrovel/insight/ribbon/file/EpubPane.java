package garrovel.insight.ribbon.file;

public class EpubPane extends FxEnvironmentPane { }
