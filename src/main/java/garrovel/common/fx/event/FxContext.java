package garrovel.common.fx.event;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.ContextMenuEvent;

/**
 * A context menu request (right click or menu key).
 */
public class FxContext extends FxInput<ContextMenuEvent>
{
	public FxContext(ContextMenuEvent event, String type, Node node)
	{
		// FxHandle creates these with the type "popup".
		super(event, type, node);
	}

	public FxContext(ContextMenuEvent event, String type, Scene scene)
	{
		super(event, type, scene);
	}
}
