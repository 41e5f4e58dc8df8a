/*
 * A box shape whose setters return the box itself, so size, place, material and rotation can be
 * chained in one expression, and which hands itself back as its own node.
 */
package garrovel.common.fx.virtual.shapes;

import javafx.scene.paint.Material;
import javafx.scene.shape.Box;
import javafx.scene.shape.Shape3D;
import javafx.scene.transform.Rotate;

import garrovel.common.fx.virtual.Fx3D;
import garrovel.common.graphics.Color3;

/**
 * A Box with fluent setters.
 */
public class FxBox extends Box implements Fx3D.FxNode3D
{
	public FxBox(double width, double height, double depth)
	{
		super(width, height, depth);
	}

	@Override
	public Shape3D node()
	{
		return this;
	}

	/**
	 * The shared material of the colour, see Fx3D.Material.
	 */
	public FxBox phong(Color3 color)
	{
		return material(Fx3D.Material(color.fx()));
	}

	public FxBox material(Material material)
	{
		setMaterial(material);
		return this;
	}

	@Override
	public FxBox setXYZ(double x, double y, double z)
	{
		Fx3D.SetXYZ(this, x, y, z);
		return this;
	}

	public FxBox rotateX(double degrees)
	{
		// The axis is set before the angle so the degrees turn about X; this replaces any earlier
		// axis, since a node holds one such rotation.
		setRotationAxis(Rotate.X_AXIS);
		setRotate(degrees);
		return this;
	}
}
