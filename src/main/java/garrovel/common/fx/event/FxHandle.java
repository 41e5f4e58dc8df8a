/*
 * Turns raw JavaFX input events on one node or one scene into tagged wrappers and hands them to
 * handler objects. A handler goes through handle, whose instanceof checks pick the registration
 * methods; each of those installs lambdas through on, which adds them to the stored target. Each
 * wrapper gets a type string fixed at registration, so handlers tell events apart by that string.
 * Every call adds new handlers, so registering one handler twice delivers each event twice.
 */
package garrovel.common.fx.event;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.input.ZoomEvent;

/**
 * Routes the JavaFX input events of one node or scene to the fx handler interfaces, wrapped as
 * FxMouse, FxKeyboard, FxScroll, FxContext or FxInput. Handlers are added, so earlier handlers
 * of the node stay in place.
 */
public class FxHandle
{
	/**
	 * Exactly one of these is non-null, set by the constructor used; every wrapper and on choose
	 * their target by testing node first.
	 */
	private final Node node;
	private final Scene scene;

	public FxHandle(Node node)
	{
		this.node = node;
		this.scene = null;
	}

	public FxHandle(Scene scene)
	{
		this.node = null;
		this.scene = scene;
	}

	public static FxHandle Get(Node node)
	{
		return new FxHandle(node);
	}

	/**
	 * Hands each kind of event to the matching interface that the handler implements; a handler
	 * implementing none of them gets nothing.
	 */
	public FxHandle handle(Object handler)
	{
		// The checks are separate ifs, not else-if, so a handler implementing several interfaces
		// is registered for each of them.
		if (handler instanceof FxMouseHandler) mouse((FxMouseHandler) handler);
		if (handler instanceof FxKeyHandler) keys((FxKeyHandler) handler);
		if (handler instanceof FxScrollHandler) scroll((FxScrollHandler) handler);
		if (handler instanceof FxContextHandler) popup((FxContextHandler) handler);
		if (handler instanceof FxInputHandler) input((FxInputHandler) handler);
		return this;
	}

	public FxHandle events(FxEventHandler handler)
	{
		return handle(handler);
	}

	public FxHandle mouse(FxMouseHandler handler)
	{
		// Seven separate registrations; for an ordinary click JavaFX fires pressed, released, then
		// clicked, so the handler sees down, up, click in that order.
		mouse(MouseEvent.MOUSE_PRESSED, FxMouse.DOWN, handler);
		mouse(MouseEvent.MOUSE_RELEASED, FxMouse.UP, handler);
		mouse(MouseEvent.MOUSE_CLICKED, FxMouse.CLICK, handler);
		mouse(MouseEvent.MOUSE_DRAGGED, FxMouse.DRAG, handler);
		mouse(MouseEvent.MOUSE_MOVED, FxMouse.MOVE, handler);
		mouse(MouseEvent.MOUSE_ENTERED, FxMouse.OVER, handler);
		mouse(MouseEvent.MOUSE_EXITED, FxMouse.OUT, handler);
		return this;
	}

	public FxHandle click(FxMouseHandler handler)
	{
		// Only the clicked type; if mouse is also called with the same handler, each click arrives
		// twice.
		mouse(MouseEvent.MOUSE_CLICKED, FxMouse.CLICK, handler);
		return this;
	}

	public FxHandle popup(FxContextHandler handler)
	{
		on(ContextMenuEvent.CONTEXT_MENU_REQUESTED, e -> handler.contextEvent(
			node != null ? new FxContext(e, "popup", node) : new FxContext(e, "popup", scene)));
		return this;
	}

	private FxHandle keys(FxKeyHandler handler)
	{
		key(KeyEvent.KEY_PRESSED, FxKeyboard.DOWN, handler);
		key(KeyEvent.KEY_RELEASED, FxKeyboard.UP, handler);
		key(KeyEvent.KEY_TYPED, FxKeyboard.TYPED, handler);
		return this;
	}

	private FxHandle scroll(FxScrollHandler handler)
	{
		scroll(ScrollEvent.SCROLL, FxScroll.SCROLL, handler);
		scroll(ScrollEvent.SCROLL_STARTED, FxScroll.STARTED, handler);
		scroll(ScrollEvent.SCROLL_FINISHED, FxScroll.FINISHED, handler);
		return this;
	}

	/**
	 * Pinch zoom gestures are the events that have no handler interface of their own.
	 */
	private FxHandle input(FxInputHandler handler)
	{
		// ZoomEvent.ANY covers zoom start, zoom and finish events alike, and all are tagged
		// "zoom".
		on(ZoomEvent.ANY, e -> handler.inputEvent(
			node != null ? new FxInput<>(e, "zoom", node) : new FxInput<>(e, "zoom", scene)));
		return this;
	}

	private void mouse(EventType<MouseEvent> t, String type, FxMouseHandler handler)
	{
		on(t, e -> handler.mouseEvent(node != null ? new FxMouse(e, type, node) : new FxMouse(e, type, scene)));
	}

	private void key(EventType<KeyEvent> t, String type, FxKeyHandler handler)
	{
		on(t, e -> handler.keyEvent(node != null ? new FxKeyboard(e, type, node) : new FxKeyboard(e, type, scene)));
	}

	private void scroll(EventType<ScrollEvent> t, String type, FxScrollHandler handler)
	{
		on(t, e -> handler.scrollEvent(node != null ? new FxScroll(e, type, node) : new FxScroll(e, type, scene)));
	}

	private <T extends Event> void on(EventType<T> t, EventHandler<? super T> h)
	{
		// addEventHandler runs in the bubbling phase, so an event that a descendant consumes first
		// never reaches these handlers.
		if (node != null) node.addEventHandler(t, h);
		else scene.addEventHandler(t, h);
	}
}
