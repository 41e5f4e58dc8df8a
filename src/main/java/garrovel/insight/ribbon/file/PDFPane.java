package garrovel.insight.ribbon.file;

public class PDFPane extends FxEnvironmentPane { }
