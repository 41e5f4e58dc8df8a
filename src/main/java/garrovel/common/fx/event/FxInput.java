package garrovel.common.fx.event;

import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.InputEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

/**
 * A JavaFX input event tagged with a type string ("down", "up", "scroll"...) and the node or
 * scene it was caught on.
 */
public class FxInput<E extends InputEvent>
{
	/**
	 * Only one of node and scene is set, depending on the constructor used.
	 */
	protected E event;
	protected String type;
	protected Node node;
	protected Scene scene;

	public FxInput(E event, String type, Node node)
	{
		this.event = event;
		this.type = type;
		this.node = node;
	}

	public FxInput(E event, String type, Scene scene)
	{
		this.event = event;
		this.type = type;
		this.scene = scene;
	}

	public E event()
	{
		return event;
	}

	public boolean isConsumed()
	{
		return event.isConsumed();
	}

	public void consume()
	{
		event.consume();
	}

	/**
	 * Screen position of the event, e.g. to show a popup there; events without one (keys) give
	 * the screen position of the node's top left corner, or 0,0.
	 */
	public Point2D screenXY()
	{
		if (event instanceof MouseEvent)
			return new Point2D(((MouseEvent) event).getScreenX(), ((MouseEvent) event).getScreenY());
		if (event instanceof ContextMenuEvent)
			return new Point2D(((ContextMenuEvent) event).getScreenX(), ((ContextMenuEvent) event).getScreenY());
		if (event instanceof ScrollEvent)
			return new Point2D(((ScrollEvent) event).getScreenX(), ((ScrollEvent) event).getScreenY());
		// localToScreen gives null while the node is not in a window, and a scene-based event has
		// no node, so both cases fall back to 0,0.
		Point2D p = node == null ? null : node.localToScreen(0, 0);
		return p == null ? Point2D.ZERO : p;
	}
}
