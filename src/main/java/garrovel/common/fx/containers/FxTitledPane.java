/*
 * A TitledPane built straight from a title string and its content node.
 */
package garrovel.common.fx.containers;

import javafx.scene.Node;
import javafx.scene.control.TitledPane;

public class FxTitledPane extends TitledPane {
    public FxTitledPane(String title, Node panel) {
        super(title, panel);
    }
}
