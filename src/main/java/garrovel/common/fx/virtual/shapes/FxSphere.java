package garrovel.common.fx.virtual.shapes;

import javafx.scene.paint.Color;
import javafx.scene.paint.Material;
import javafx.scene.paint.PhongMaterial;
import javafx.scene.shape.Shape3D;
import javafx.scene.shape.Sphere;

import garrovel.common.fx.virtual.Fx3D;

import unnamed.Point32;
import unnamed.Sphere2;

/**
 * A Sphere placed by its translation, with fluent setters and a timestamp for trails.
 */
public class FxSphere extends Sphere implements Sphere2, Fx3D.FxNode3D
{
	/**
	 * Stays 0 until timestamp() is called, so deltaTime then returns now itself.
	 */
	private long timestamp;

	public FxSphere()
	{
	}

	public FxSphere(double radius, int divisions)
	{
		super(radius, divisions);
	}

	public FxSphere(double radius, Color color)
	{
		super(radius);
		color(color);
	}

	@Override
	public Shape3D node()
	{
		return this;
	}

	@Override
	public FxSphere color(Color color)
	{
		Fx3D.Color(this, color);
		return this;
	}

	/**
	 * The diffuse colour of the material, white smoke without one.
	 */
	@Override
	public Color color()
	{
		// Only a PhongMaterial has a diffuse colour; any other material, or none, falls back to
		// Sphere2's colour.
		return getMaterial() instanceof PhongMaterial ? ((PhongMaterial) getMaterial()).getDiffuseColor() : Sphere2.super.color();
	}

	public FxSphere material(Material material)
	{
		setMaterial(material);
		return this;
	}

	@Override
	public FxSphere setXYZ(double x, double y, double z)
	{
		Fx3D.SetXYZ(this, x, y, z);
		return this;
	}

	public FxSphere setXYZ(Point32 p)
	{
		return setXYZ(p.x(), p.y(), p.z());
	}

	/**
	 * The position is the translation alone; layout and the transforms list are not counted.
	 */
	@Override public double x() { return getTranslateX(); }
	@Override public double y() { return getTranslateY(); }
	@Override public double z() { return getTranslateZ(); }

	@Override
	public double radius()
	{
		return getRadius();
	}

	public FxSphere radius(double radius)
	{
		setRadius(radius);
		return this;
	}

	/**
	 * Changes only the drawn size: radius() and contains still use the unscaled radius.
	 */
	public FxSphere scale(double scale)
	{
		setScaleX(scale);
		setScaleY(scale);
		setScaleZ(scale);
		return this;
	}

	public FxSphere show(boolean visible)
	{
		setVisible(visible);
		return this;
	}

	/**
	 * Takes the place, size and colour of the given sphere.
	 */
	public FxSphere update(Sphere2 sphere)
	{
		// The Sphere2 passes as a Point32, so its x, y and z give the place.
		return setXYZ(sphere).radius(sphere.radius()).color(sphere.color());
	}

	public FxSphere timestamp(long millis)
	{
		timestamp = millis;
		return this;
	}

	/**
	 * Milliseconds from the timestamp to now.
	 */
	public long deltaTime(long now)
	{
		// Negative when now is earlier than the stamp; both must come from the same millisecond
		// clock.
		return now - timestamp;
	}

	/**
	 * True when the point lies in the sphere (its scale aside).
	 */
	public boolean contains(Point32 p)
	{
		// Compares squared values, so no square root is taken. A point exactly on the surface
		// counts as inside.
		return Point32.squaredDistance(x(), y(), z(), p.x(), p.y(), p.z()) <= squaredRadius();
	}
}
