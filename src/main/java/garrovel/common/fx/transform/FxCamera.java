package garrovel.common.fx.transform;

import javafx.geometry.Point3D;
import javafx.scene.PerspectiveCamera;
import javafx.scene.input.KeyEvent;
import javafx.scene.transform.Affine;
import javafx.scene.transform.Rotate;

import garrovel.common.fx.virtual.FxVect;

import unnamed.Point32;

/**
 * A perspective camera placed at a position and looking at a target, with a chosen up
 * direction (by default -Y, JavaFX's Y axis points down).
 */
public class FxCamera extends PerspectiveCamera
{
	private final Affine view = new Affine();
	private Point3D pos = new Point3D(0, 0, -10);
	private Point3D target = Point3D.ZERO;
	/**
	 * JavaFX's Y axis points down, so -Y is up on screen.
	 */
	private Point3D up = new Point3D(0, -1, 0);

	public FxCamera()
	{
		// true: the eye sits at the camera's own origin, so only the view transform places it.
		super(true);
		getTransforms().add(view);
		look();
	}

	public FxCamera nearFarClips(double near, double far)
	{
		setNearClip(near);
		setFarClip(far);
		return this;
	}

	public FxCamera fov(double degrees)
	{
		setFieldOfView(degrees);
		return this;
	}

	public FxCamera pos(double x, double y, double z)
	{
		pos = new Point3D(x, y, z);
		return look();
	}

	public FxCamera target(double x, double y, double z)
	{
		target = new Point3D(x, y, z);
		return look();
	}

	/**
	 * Looks at the point; null keeps the current target.
	 */
	public FxCamera target(Point32 p)
	{
		return p == null ? this : target(p.x(), p.y(), p.z());
	}

	public FxCamera targetX(double x)
	{
		return target(x, target.getY(), target.getZ());
	}

	/**
	 * Makes +Z the up direction of the picture.
	 */
	public FxCamera zUp()
	{
		up = new Point3D(0, 0, 1);
		return look();
	}

	/**
	 * Up and down arrows move toward and away from the target by a tenth of the distance, left
	 * and right turn around it by 5 degrees.
	 */
	public void keyEvent(KeyEvent e)
	{
		switch (e.getCode())
		{
			// Scales the offset from the target: 0.9 moves in and 1.1 moves out. A camera sitting
			// on the target stays there.
			case UP: pos = target.add(pos.subtract(target).multiply(0.9)); break;
			case DOWN: pos = target.add(pos.subtract(target).multiply(1.1)); break;
			// Turns the offset about the up axis through the target, which keeps the distance to
			// it.
			case LEFT: pos = target.add(new Rotate(-5, up).transform(pos.subtract(target))); break;
			case RIGHT: pos = target.add(new Rotate(5, up).transform(pos.subtract(target))); break;
			// Other keys change nothing and skip look().
			default: return;
		}
		look();
	}

	/**
	 * The direction, in world coordinates, of the ray from the camera through the pixel x, y of
	 * a view width by height pixels.
	 */
	public FxVect unProjectDirection(double x, double y, double width, double height)
	{
		// Example: a vertical FOV of 30 in an 800 by 600 view, pixel (800, 300). tan is about
		// 0.268, so sx = 1 * 0.268 * 800/600, about 0.357, and sy = 0. The centre pixel gives (0,
		// 0, 1), toward the target.
		double tan = Math.tan(Math.toRadians(getFieldOfView()) / 2);
		double sx = (2 * x / width - 1) * tan * (isVerticalFieldOfView() ? width / height : 1);
		double sy = (2 * y / height - 1) * tan * (isVerticalFieldOfView() ? 1 : height / width);
		// deltaTransform turns the direction without adding pos.
		Point3D d = view.deltaTransform(sx, sy, 1).normalize();
		return new FxVect(d.getX(), d.getY(), d.getZ());
	}

	/**
	 * The camera looks along its Z axis with its Y axis pointing down the picture.
	 */
	private FxCamera look()
	{
		Point3D z = target.subtract(pos).normalize();
		// When the camera is on the target, normalize leaves a zero vector, so the camera looks
		// along +Z instead.
		if (z.magnitude() == 0)
			z = new Point3D(0, 0, 1);
		Point3D down = up.multiply(-1);
		// Removes the part of down that lies along z, so y is at right angles to the view
		// direction.
		Point3D y = down.subtract(z.multiply(down.dotProduct(z)));
		// Looking straight along up leaves nothing to normalize, so y falls back to +Y.
		y = y.magnitude() == 0 ? new Point3D(0, 1, 0) : y.normalize();
		// y × z gives x, which makes x right, y down and z forward.
		Point3D x = y.crossProduct(z);
		// The columns are the camera's axes in world coordinates, and the last column is its
		// position.
		view.setToTransform(
			x.getX(), y.getX(), z.getX(), pos.getX(),
			x.getY(), y.getY(), z.getY(), pos.getY(),
			x.getZ(), y.getZ(), z.getZ(), pos.getZ());
		return this;
	}
}
