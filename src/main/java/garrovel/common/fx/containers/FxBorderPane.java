package garrovel.common.fx.containers;

import javafx.scene.Node;
import javafx.scene.layout.BorderPane;

import garrovel.common.fx.base.Fx;

/**
 * A BorderPane that can fill itself from the FXML file named after its class.
 */
public class FxBorderPane extends BorderPane
{
	/**
	 * Loads SubClass.fxml, beside the subclass, with its @FXML fields injected. With root true the
	 * file is an fx:root document (type BorderPane) that fills this pane, else its root becomes
	 * the center.
	 */
	public void loadFxml(boolean root)
	{
		Node node = Fx.Fxml(this, root ? this : null);
		// With root true the file has filled this pane itself, so the returned node is not placed
		// again.
		if (!root && node != null) setCenter(node);
	}
}
