/*
 * Base for the named, typed widgets built on FxBorderPane: subclasses override the empty refresh
 * and reset hooks, share the active flag, and parse text to numbers through Real.
 */
package garrovel.common.fx.widget;

import garrovel.common.fx.containers.FxBorderPane;
import garrovel.common.xml.NumberParser;

import unnamed.OneShotFlag;

public class FxWidget extends FxBorderPane {

    public  OneShotFlag active = new OneShotFlag();
    public final String name;
    public final String type;

    public FxWidget(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public void refresh() {}

    public void reset() {}

    protected static float Real(String string) {
        return NumberParser.parseOrDefault(string, 0.0);
    }
}
