/*
 * Scale with a three-factor constructor and Get3D, which uses one factor for all axes, so Get3D(2)
 * doubles each.
 */
package garrovel.common.fx.transform;

import javafx.scene.transform.Scale;

public class FxScale extends Scale {

	public FxScale(final double x, final double y, final double z) { super(x, y, z); }

	public static FxScale Get3D(double val) { return new FxScale(val, val, val); }
}
