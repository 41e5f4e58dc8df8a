/*
 * Keeps three separate FxRotate objects, each built with its axis fixed; angles are set absolutely
 * with x/y/z or changed by an amount with dx/dy/dz.
 */
package garrovel.common.fx.transform;

/**
 * Holds one rotation per axis, available in ZYX or XYZ order.
 */
public class FxRotate3D {

	public FxRotate x = FxRotate.X();
	public FxRotate y = FxRotate.Y();
	public FxRotate z = FxRotate.Z();

	public FxRotate3D() { }
	/**
	 * Despite the d names, these are absolute starting angles, not changes.
	 */
	public FxRotate3D(double dx, double dy, double dz) { x.angle(dx); y.angle(dy); z.angle(dz); }

	public double x() { return x.angle(); }
	public double y() { return y.angle(); }
	public double z() { return z.angle(); }


	public FxRotate3D x(double dx) { x.angle(dx); return this; }
	public FxRotate3D y(double dy) { y.angle(dy); return this; }
	public FxRotate3D z(double dz) { z.angle(dz); return this; }

	/**
	 * Adds to the current angle, so x(10).dx(5) leaves x at 15.
	 */
	public FxRotate3D dx(double dx) { x.delta(dx); return this; }
	public FxRotate3D dy(double dy) { y.delta(dy); return this; }
	public FxRotate3D dz(double dz) { z.delta(dz); return this; }

	/**
	 * Both arrays hold the same three instances, so later angle changes also show in arrays
	 * obtained earlier.
	 */
	public FxRotate[] zyx() { return new FxRotate[] { z, y, x }; }
	public FxRotate[] xyz() { return new FxRotate[] { x, y, z }; }

	@Override public String toString() { return "[x="+x()+", y="+y()+", z="+z()+"]"; }
}
