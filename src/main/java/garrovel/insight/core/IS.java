package garrovel.insight.core;

public class IS { }
