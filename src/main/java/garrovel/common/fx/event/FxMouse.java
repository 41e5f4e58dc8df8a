/*
 * Mouse event wrapper that FxHandle builds with one of the type constants below; the is predicates
 * compare that string, while button, modifier and position queries read the JavaFX event directly.
 */
package garrovel.common.fx.event;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import unnamed.VectorPoint;

/**
 * A mouse event with its type: down, up, click, drag, move, over (entered) or out (exited).
 */
public class FxMouse extends FxInput<MouseEvent>
{
	/**
	 * Compared with equals, so a wrapper built with any other text matches none of the is
	 * predicates.
	 */
	public static final String DOWN = "down";
	public static final String UP = "up";
	public static final String CLICK = "click";
	public static final String DRAG = "drag";
	public static final String MOVE = "move";
	public static final String OVER = "over";
	public static final String OUT = "out";

	public FxMouse(MouseEvent event, String type, Node node)
	{
		super(event, type, node);
	}

	public FxMouse(MouseEvent event, String type, Scene scene)
	{
		super(event, type, scene);
	}

	public boolean isDown() { return DOWN.equals(type); }
	public boolean isUp() { return UP.equals(type); }
	public boolean isClick() { return CLICK.equals(type); }
	public boolean isDrag() { return DRAG.equals(type); }
	public boolean isOver() { return OVER.equals(type); }
	public boolean isOut() { return OUT.equals(type); }

	/**
	 * The count must be exactly 2, so the third click of a triple click gives false; pressed
	 * events also carry a count but fail isClick.
	 */
	public boolean isDoubleClick() { return isClick() && event.getClickCount() == 2; }

	public boolean isPrimaryBt() { return event.getButton() == MouseButton.PRIMARY; }

	public boolean hasCtrl() { return event.isControlDown(); }
	public boolean hasShift() { return event.isShiftDown(); }
	public boolean hasAlt() { return event.isAltDown(); }
	public boolean hasCtrlOrShift() { return hasCtrl() || hasShift(); }

	/**
	 * Position in the coordinates of the node the handler was installed on.
	 */
	public double x() { return event.getX(); }
	public double y() { return event.getY(); }

	public VectorPoint xy()
	{
		// Coordinates are narrowed from double to float for VectorPoint.
		return new VectorPoint((float) event.getX(), (float) event.getY());
	}
}
