package garrovel.common.fx.base;

import javafx.scene.Parent;
import javafx.scene.Scene;

import garrovel.common.fx.event.FxHandle;

/**
 * A JavaFX Scene that can route its input events to the fx handler interfaces.
 */
public class FxScene extends Scene
{
	public FxScene(Parent root)
	{
		super(root);
	}

	/**
	 * Fixes the scene size; the one-argument form takes the root's preferred size.
	 */
	public FxScene(Parent root, double width, double height)
	{
		super(root, width, height);
	}

	/**
	 * Sends the scene's mouse, key, scroll, context menu and zoom events to whichever of
	 * FxMouseHandler, FxKeyHandler, FxScrollHandler, FxContextHandler and FxInputHandler the
	 * handler implements.
	 */
	public FxScene handleEvents(Object handler)
	{
		new FxHandle(this).handle(handler);
		return this;
	}
}
