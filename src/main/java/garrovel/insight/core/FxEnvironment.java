package garrovel.insight.core;

public class FxEnvironment {}
