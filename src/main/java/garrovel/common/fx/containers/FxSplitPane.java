/*
 * A SplitPane whose box border is made transparent on construction, with chainable setters for the
 * id and the style.
 */
package garrovel.common.fx.containers;

import javafx.scene.control.SplitPane;

import garrovel.common.fx.base.FxCSS;

public class FxSplitPane extends SplitPane {

    public FxSplitPane() {
        setStyle( "-fx-box-border: transparent;" );
    }

    public FxSplitPane id(String id) {
        setId(id);
        return this;
    }

    public FxSplitPane style(String style) {
        // FxCSS.Style applies the style, and this is returned for chaining.
        FxCSS.Style(this, style);
        return this;
    }
}
