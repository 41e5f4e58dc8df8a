package unnamed;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * An affine transform with the names the program reads it by: a to f as in PDF (a b c d e f maps x
 * to a x + c y + e and y to b x + d y + f), and the JavaFX names mxx to ty.
 */
public class AffineMatrix extends AffineTransform
{
	public AffineMatrix()
	{
	}

	/**
	 * The parameters follow AffineTransform's order m00 m10 m01 m11 m02 m12, which is PDF's a b c
	 * d e f. So b is the y shear and c the x shear.
	 */
	public AffineMatrix(double a, double b, double c, double d, double e, double f)
	{
		super(a, b, c, d, e, f);
	}

	public AffineMatrix(float[] m)
	{
		super(m);
	}

	public AffineMatrix(AffineTransform t)
	{
		super(t);
	}

	public static AffineMatrix translation(double dx, double dy)
	{
		return new AffineMatrix(1, 0, 0, 1, dx, dy);
	}

	public static AffineMatrix rotation(double theta)
	{
		return new AffineMatrix(getRotateInstance(theta));
	}

	public static AffineMatrix scaling(double s)
	{
		return scaling(s, s);
	}

	public static AffineMatrix scaling(double sx, double sy)
	{
		return new AffineMatrix(sx, 0, 0, sy, 0, 0);
	}

	/**
	 * This transform after t: a point goes through t first.
	 */
	public AffineMatrix multiply(AffineTransform t)
	{
		// The copy keeps this transform unchanged. With concatenate, t acts first: translation(5,
		// 0).multiply(scaling(2)) maps (1, 1) to (7, 2).
		AffineMatrix m = new AffineMatrix(this);
		m.concatenate(t);
		return m;
	}

	public AffineMatrix withoutTranslation()
	{
		return withTranslation(0, 0);
	}

	/**
	 * A copy that moves by tx, ty.
	 */
	public AffineMatrix withTranslation(double tx, double ty)
	{
		// The translation is replaced, not added to; the linear part is kept.
		return new AffineMatrix(getScaleX(), getShearY(), getShearX(), getScaleY(), tx, ty);
	}

	public double getA()
	{
		return getScaleX();
	}

	public double getB()
	{
		return getShearY();
	}

	public double getC()
	{
		return getShearX();
	}

	public double getD()
	{
		return getScaleY();
	}

	public double getE()
	{
		return getTranslateX();
	}

	public double getF()
	{
		return getTranslateY();
	}

	/** The matrix as a JavaFX transform. */
	public garrovel.common.fx.base.FxTransform toFxTransform()
	{
		return new garrovel.common.fx.base.FxTransform().update(this);
	}

	public double mxx()
	{
		return getScaleX();
	}

	public double mxy()
	{
		// JavaFX's mxy is the y factor of the x row, PDF's c. That is why mxy and myx map to the
		// shears in the reverse of b, c order.
		return getShearX();
	}

	public double myx()
	{
		return getShearY();
	}

	public double myy()
	{
		return getScaleY();
	}

	public double tx()
	{
		return getTranslateX();
	}

	public double ty()
	{
		return getTranslateY();
	}

	public double scaleX()
	{
		return getScaleX();
	}

	public double scaleY()
	{
		return getScaleY();
	}

	public double getXScaleSigned()
	{
		// This is the matrix entry a, not the length of the x axis, so a 90° rotation gives 0.
		return getScaleX();
	}

	public double getYScaleSigned()
	{
		return getScaleY();
	}

	public double getXTranslation()
	{
		return getTranslateX();
	}

	public double getYTranslation()
	{
		return getTranslateY();
	}

	/**
	 * The mean scale factor, the square root of the determinant's size.
	 */
	public double getScale()
	{
		// scaling(2, 8) has determinant 16 and gives 4. A rotation gives 1, and a mirror's
		// negative sign is dropped.
		return Math.sqrt(Math.abs(getDeterminant()));
	}

	/**
	 * a, b, c, d, e, f.
	 */
	public float[] getValues()
	{
		double[] m = new double[6];
		// getMatrix fills the array as m00 m10 m01 m11 m02 m12, which is a to f. The float cast
		// keeps only about 7 significant digits.
		getMatrix(m);
		float[] v = new float[6];
		for (int i = 0; i < 6; i++)
			v[i] = (float) m[i];
		return v;
	}

	public VectorPoint transform(VectorPoint p)
	{
		// A null destination makes AffineTransform return a new point, so p is left unchanged.
		return new VectorPoint(transform(p, null));
	}

	public VectorPoint transformPoint(VectorPoint p)
	{
		return transform(p);
	}

	public VectorPoint apply(VectorPoint p)
	{
		return transform(p);
	}

	public LineSegment transformLine(LineSegment s)
	{
		return new LineSegment(transform(s.start()), transform(s.end()));
	}

	public Shape wrapShape(Shape s)
	{
		return createTransformedShape(s);
	}

	public Outline transform(Shape s)
	{
		return new Outline(createTransformedShape(s));
	}

	public Outline apply(Outline o)
	{
		return transform(o);
	}

	public Polyline2 transform(Polyline2 p)
	{
		return p.transform(this);
	}
}
