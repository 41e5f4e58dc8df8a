package garrovel.common.fx.virtual;

import javafx.scene.input.MouseEvent;

import garrovel.common.fx.transform.FxRotate;

import unnamed.VectorPoint;

/**
 * Mouse state for a 3D view: the position and the one of the previous step, rotations that
 * drags turn, and what a pick under way needs.
 */
public class FxMouse3D
{
	public VectorPoint pos = new VectorPoint();
	public VectorPoint old = new VectorPoint();
	/**
	 * Both start at angle 0; FxWorld3D adds them to its group's transforms.
	 */
	public FxRotate rotateX = FxRotate.X();
	public FxRotate rotateY = FxRotate.Y();

	public boolean isPicking;
	public FxVect vecIni;
	public FxVect vecPos;
	public double distance = 1;

	/**
	 * Takes the position of the event; a press also starts the drag there.
	 */
	public void pos(MouseEvent e)
	{
		// Uses scene coordinates, so dx and dy do not depend on how the world is turned.
		pos = new VectorPoint(e.getSceneX(), e.getSceneY());
		// A press also resets old, so the first drag step is measured from the press and not from
		// the last release.
		if (e.getEventType() == MouseEvent.MOUSE_PRESSED)
			updateOld();
	}

	public double dx()
	{
		return pos.x - old.x;
	}

	public double dy()
	{
		return pos.y - old.y;
	}

	public void updateOld()
	{
		old = new VectorPoint(pos.x, pos.y);
	}

	public void unpick()
	{
		// Clears only the pick state; distance is kept.
		isPicking = false;
		vecIni = null;
		vecPos = null;
	}
}
