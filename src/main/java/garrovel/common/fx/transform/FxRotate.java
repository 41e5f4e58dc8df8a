/*
 * Rotate with fluent setters that return this, plus factories for rotations about the X, Y or Z
 * axis.
 */
package garrovel.common.fx.transform;

import javafx.geometry.Point3D;
import javafx.scene.transform.Rotate;

public class FxRotate extends Rotate {

	/**
	 * Sets the pivot point of this rotation.
	 */
	public FxRotate pivot(final double x, final double y, final double z) {
		setPivotX(x); setPivotY(y); setPivotZ(z);
		return this;
	}

	public double angle() { return getAngle(); }
	public FxRotate angle(final double degrees) { setAngle(degrees); return this; }
	/**
	 * Relative change: FxRotate.Z(30).delta(15) reads the current 30 and sets 45 degrees.
	 */
	public FxRotate delta(final double degrees) { return angle(angle() + degrees); }
	public FxRotate axis(final Point3D axis) { setAxis(axis); return this; }


	/**
	 * Uses Rotate's axis constants; the angle starts at Rotate's default until set.
	 */
	public static FxRotate X() { return new FxRotate().axis(X_AXIS); }
	public static FxRotate Y() { return new FxRotate().axis(Y_AXIS); }
	public static FxRotate Z() { return new FxRotate().axis(Z_AXIS); }

	public static FxRotate X(double degrees) { return X().angle(degrees); }
	public static FxRotate Y(double degrees) { return Y().angle(degrees); }
	public static FxRotate Z(double degrees) { return Z().angle(degrees); }

}
