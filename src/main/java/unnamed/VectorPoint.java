package unnamed;

import java.awt.geom.Point2D;

import garrovel.common.fx.shapes.FxCircle;

/**
 * A point or a vector in the plane, stored as floats. The arithmetic returns new points and
 * leaves this one as it is.
 */
public class VectorPoint extends Point2D.Float
{
	public VectorPoint()
	{
	}

	public VectorPoint(double x, double y)
	{
		super((float) x, (float) y);
	}

	public VectorPoint(Point2D p)
	{
		this(p.getX(), p.getY());
	}

	public static VectorPoint of(double x, double y)
	{
		return new VectorPoint(x, y);
	}

	/**
	 * Plain points have no label; LabeledPoint has one.
	 */
	public String getLabel()
	{
		return null;
	}

	public float floatX()
	{
		return x;
	}

	public float floatY()
	{
		return y;
	}

	public float getFloatX()
	{
		return x;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	/** A copy of this point or vector. */
	public VectorPoint toVectorPoint()
	{
		return new VectorPoint(this);
	}

	public VectorPoint translate(double dx, double dy)
	{
		return new VectorPoint(x + dx, y + dy);
	}

	public VectorPoint add(Point2D p)
	{
		return translate(p.getX(), p.getY());
	}

	public VectorPoint subtract(Point2D p)
	{
		return translate(-p.getX(), -p.getY());
	}

	public VectorPoint scaled(double sx, double sy)
	{
		return new VectorPoint(x * sx, y * sy);
	}

	public VectorPoint divide(double d)
	{
		return new VectorPoint(x / d, y / d);
	}

	/**
	 * The segment from this point to p.
	 */
	public LineSegment pairWith(Point2D p)
	{
		return new LineSegment(this, p);
	}

	/**
	 * The segment from this point to the nearest of the points, or null when there are none.
	 */
	public LineSegment nearestPair(Point2D... points)
	{
		Point2D best = null;
		for (Point2D p : points)
			if (best == null || distanceSq(p) < distanceSq(best))
				best = p;
		return best == null ? null : pairWith(best);
	}

	public FxCircle toFxCircle(double radius)
	{
		FxCircle c = new FxCircle();
		c.setCenterX(x);
		c.setCenterY(y);
		c.setRadius(radius);
		return c;
	}

	public FxCircle circle(double radius) { return toFxCircle(radius); }
}
