/*
 * Group of three colored cylinders from the origin, length size, along +X, +Y and +Z.
 * rotateTranslate turns all three about one shared axis by one angle and then moves the group.
 */
package garrovel.common.fx.virtual;

import javafx.geometry.Point3D;
import javafx.scene.paint.Color;

import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.virtual.shapes.FxCylinder;

import unnamed.Palette;

public class FxAxes extends FxGroup {

	private FxCylinder[] xyz = new FxCylinder[3];


	public FxAxes(final double size, final double thickness) {
		// Uses 16 divisions for each cylinder.
		this(size, thickness, 16);
	}
	public FxAxes(final double size, final double thickness, final int divisions) {
		super();
		// Index 0, 1 and 2 hold the X, Y and Z axes, in that order.
		xyz[0] = axis(thickness, size, 0, 0, Palette.orangeRed, divisions);
		xyz[1] = axis(thickness, 0, size, 0, Palette.greenLeaf, divisions);
		xyz[2] = axis(thickness, 0, 0, size, Palette.steelBlue, divisions);
		add(xyz);
	}

	@Override
	public FxAxes hide() {
		// Overridden only to narrow the return type so chained calls keep FxAxes.
		super.hide();
		return this;
	}

	private FxCylinder axis(final double thick, final double x, final double y, final double z, final Color color, final int divisions) {
		return FxCylinder.Get(thick, Point3D.ZERO, new Point3D(x, y, z), divisions).color(color);
	}

	public FxAxes rotateTranslate(double[] axis, double angle, double tx, double ty, double tz) {
		// axis must hold at least three values; only the first three are read.
		Point3D rotate = new Point3D(axis[0], axis[1], axis[2]);
		for(int i = 0; i < xyz.length; i++) {
			xyz[i].setRotationAxis(rotate);
			xyz[i].setRotate(angle);
		}
		translate(tx, ty, tz);
		return this;
	}
}
