/*
 * DocumentList specialised to JavaFX nodes, with no members added.
 */
package garrovel.common.fx.base;

import javafx.scene.Node;

import garrovel.common.collection.DocumentList;

public class FxNodes extends DocumentList<Node> {
	
}
