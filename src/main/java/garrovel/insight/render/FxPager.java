package garrovel.insight.render;

public class FxPager<T extends garrovel.insight.core.FxRibbon> { }
