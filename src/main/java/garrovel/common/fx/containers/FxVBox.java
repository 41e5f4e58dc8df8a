/*
 * A VBox with constructors for spacing or initial children, and chainable add and align calls.
 */
package garrovel.common.fx.containers;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.layout.VBox;

public class FxVBox extends VBox {

    public FxVBox() {
    }

    public FxVBox(double spacing) {
        super(spacing);
    }

    public FxVBox(Node... children) {
        super(children);
    }

    /**
     * Unlike FxPane.add, nodes already present are not skipped.
     */
    public FxVBox add(Node... node) {
        getChildren().addAll(node);
        return this;
    }

    public FxVBox align(Pos pos) {
        setAlignment(pos);
        return this;
    }
}
