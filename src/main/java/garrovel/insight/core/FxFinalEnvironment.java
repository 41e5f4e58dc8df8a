package garrovel.insight.core;

public class FxFinalEnvironment { protected FxEnvironment env; public FxFinalEnvironment(FxEnvironment env){this.env=env;} }
