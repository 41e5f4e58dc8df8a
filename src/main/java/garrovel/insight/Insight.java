package garrovel.insight;

public class Insight extends garrovel.common.fx.FxRootPane {
 public Insight(String t){super(t);} }
