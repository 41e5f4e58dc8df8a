package garrovel.common.fx.virtual.shapes;

import javafx.geometry.Point3D;
import javafx.scene.paint.Color;
import javafx.scene.paint.Material;
import javafx.scene.shape.Cylinder;
import javafx.scene.shape.Shape3D;
import javafx.scene.transform.Rotate;

import garrovel.common.fx.virtual.Fx3D;
import garrovel.common.graphics.Color3;

import unnamed.Point32;

/**
 * A Cylinder with fluent setters; set stretches it from one point to another.
 */
public class FxCylinder extends Cylinder implements Fx3D.FxNode3D
{
	public FxCylinder(double radius, double height)
	{
		super(radius, height);
	}

	public FxCylinder(double radius, double height, int divisions)
	{
		super(radius, height, divisions);
	}

	public FxCylinder(double radius, double height, Color color)
	{
		super(radius, height);
		color(color);
	}

	/**
	 * A cylinder of the given radius from one point to the other.
	 */
	public static FxCylinder Get(double radius, Point3D from, Point3D to, int divisions)
	{
		// Made with height 1, which set replaces with the distance between the points.
		return new FxCylinder(radius, 1, divisions).set(from, to);
	}

	@Override
	public Shape3D node()
	{
		return this;
	}

	@Override
	public FxCylinder color(Color color)
	{
		Fx3D.Color(this, color);
		return this;
	}

	public FxCylinder color(Color3 color)
	{
		return color(color.fx());
	}

	public FxCylinder material(Material material)
	{
		setMaterial(material);
		return this;
	}

	@Override
	public FxCylinder setXYZ(double x, double y, double z)
	{
		Fx3D.SetXYZ(this, x, y, z);
		return this;
	}

	public FxCylinder radius(double radius)
	{
		setRadius(radius);
		return this;
	}

	public FxCylinder rotateX(double degrees)
	{
		setRotationAxis(Rotate.X_AXIS);
		setRotate(degrees);
		return this;
	}

	public FxCylinder set(Point32 from, Point32 to)
	{
		// Neither point may be null, since both are converted.
		return set(from.toPoint3D(), to.toPoint3D());
	}

	/**
	 * Centers the cylinder between the points, as long as their distance, its axis (Y) turned
	 * onto the line between them.
	 */
	public FxCylinder set(Point3D from, Point3D to)
	{
		Point3D diff = to.subtract(from);
		Point3D mid = from.midpoint(to);
		setHeight(diff.magnitude());
		setXYZ(mid.getX(), mid.getY(), mid.getZ());
		// The cylinder's axis is Y. Turning it about Y × diff by the angle between them lays the
		// axis on the line.
		Point3D axis = Rotate.Y_AXIS.crossProduct(diff);
		// When diff lies along ±Y the cross product vanishes. Any axis at right angles to Y works;
		// X turns a downward diff by 180 degrees.
		if (axis.magnitude() == 0)
			axis = Rotate.X_AXIS;
		setRotationAxis(axis);
		// Equal points give zero height and no turn, because angle() of a zero vector is not a
		// number.
		setRotate(diff.magnitude() == 0 ? 0 : Rotate.Y_AXIS.angle(diff));
		return this;
	}
}
