package garrovel.insight.ribbon.file;

public class FileRibbon extends garrovel.insight.core.FxRibbon { }
