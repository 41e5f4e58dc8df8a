/*
 * Vec3d subclass whose subtract and multiply change this vector in place and return it for
 * chaining.
 */
package garrovel.common.fx.virtual;

import com.sun.javafx.geom.Vec3d;

public class FxVect extends Vec3d {

	public FxVect() { super(); }
	public FxVect(double x, double y, double z) { super(x, y, z); }

	public FxVect subtract(Vec3d vec) { sub(vec); return this; }

	public FxVect multiply(double value) { mul(value); return this; }

}
