package garrovel.common.fx.virtual.world;

import javafx.beans.value.ObservableNumberValue;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.base.FxSubScene;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.fx.transform.FxCamera;
import garrovel.common.fx.virtual.FxMouse3D;
import garrovel.common.fx.virtual.shapes.FxBox;

/**
 * A 3D world: this group, shown in its own sub scene through a camera, turned by mouse drags
 * and zoomed by the wheel, over a floor grid. Y points down, as in JavaFX.
 */
public class FxWorld3D extends FxGroup
{
	protected final FxCamera camera = new FxCamera();
	protected final FxMouse3D mouse = new FxMouse3D();
	private final FxSubScene subScene;
	private final Grid grid = new Grid();
	private double distance = 10;

	public FxWorld3D(int width, int height)
	{
		subScene = new FxSubScene(this, width, height, true);
		subScene.setFill(Color.rgb(30, 30, 30));
		subScene.setCamera(camera);
		// Shapes nearer than 0.01 or farther than 1000 from the camera are not drawn.
		camera.nearFarClips(0.01, 1000);
		// The drags turn this group, not the camera. rotateY acts on points first, then rotateX.
		getTransforms().addAll(mouse.rotateX, mouse.rotateY);
		add(grid);
	}

	public FxSubScene subScene()
	{
		return subScene;
	}

	public FxCamera camera()
	{
		return camera;
	}

	public Grid grid()
	{
		return grid;
	}

	/**
	 * The sub scene fills the pane less the given width and height.
	 */
	public FxWorld3D bindSize(Pane pane, ObservableNumberValue width, ObservableNumberValue height)
	{
		subScene.bindSize(pane, width, height);
		return this;
	}

	/**
	 * Back to the first view: no rotation, the camera 10 units before the origin.
	 */
	public FxWorld3D reset()
	{
		mouse.rotateX.angle(0);
		mouse.rotateY.angle(0);
		distance = 10;
		// The camera sits on -Z because it looks along +Z toward the origin.
		camera.target(0, 0, 0).pos(0, 0, -distance);
		return this;
	}

	/**
	 * A drag turns the world around its origin.
	 */
	public void mouseEvent(FxMouse e)
	{
		// Press and drag both record the position; the press also sets old, so the first drag step
		// starts from it.
		if (e.isDown() || e.isDrag()) mouse.pos(e.event());
		if (e.isDrag())
		{
			// A quarter degree a pixel: a 40-pixel drag turns 10 degrees.
			mouse.rotateX.delta(-mouse.dy() / 4);
			mouse.rotateY.delta(mouse.dx() / 4);
			// Each step is measured from the last one, not from the press.
			mouse.updateOld();
		}
	}

	public void keyEvent(KeyEvent e)
	{
		camera.keyEvent(e);
	}

	/**
	 * The wheel moves the camera nearer or farther, a tenth of the distance a step.
	 */
	public void scroll(ScrollEvent e)
	{
		if (e.getDeltaY() == 0) return;
		// One factor per event, whatever the delta. The distance shrinks but never reaches 0: ten
		// steps in leave 0.9^10, about 0.35 of it.
		distance *= e.getDeltaY() > 0 ? 0.9 : 1.1;
		// Puts the camera back on the -Z axis, undoing any turn made with the arrow keys.
		camera.pos(0, 0, -distance);
	}

	/**
	 * Lines on the floor (y 0), 10 metres square, step centimetres apart; a step of 0 hides
	 * them.
	 */
	public static class Grid extends FxGroup
	{
		public void updateSize(int step)
		{
			// Old lines are always removed first, so a step of 0 or less leaves none.
			clear();
			if (step <= 0) return;
			// Centimetres to metres: a step of 50 gives 0.5, which makes 21 lines each way.
			double d = step / 100.0;
			// The half step of slack keeps the line at +5, which adding d over and over could
			// miss.
			for (double v = -5; v <= 5 + d / 2; v += d)
				add(new FxBox(0.005, 0.001, 10).setXYZ(v, 0, 0), new FxBox(10, 0.001, 0.005).setXYZ(0, 0, v));
		}
	}
}
