/*
 * Holds an image view and a node; the constructor creates a new, empty image view.
 */
package garrovel.common.fx.event;

import javafx.scene.Node;
import javafx.scene.image.ImageView;

public class FxDrag
{
	private ImageView view;
	private Node node;
	
	public FxDrag(Node node)
	{
		this.view = new ImageView();
	}
	
}
