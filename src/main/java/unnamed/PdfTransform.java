package unnamed;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.io.Serializable;

import javafx.scene.transform.Affine;

import garrovel.common.ArrayUtil;
import garrovel.common.Decimals;
import garrovel.common.Tolerance;
import garrovel.common.fx.base.FxTransform;

public class PdfTransform extends AffineTransform implements Serializable, Cloneable
{
	public static final int IDENTITY_PRECISION = 1_000_000;
	/**
	 * Shared instance; because AffineTransform is mutable, calling its mutators would change the
	 * identity seen by every user.
	 */
	public static final PdfTransform IDENTITY = new PdfTransform();

	public PdfTransform()
	{
		this(1, 0, 0, 1, 0, 0);
	}

	public PdfTransform(Affine affine)
	{
		this(affine.getMxx(), affine.getMyx(), affine.getMxy(), affine.getMyy(), affine.getTx(), affine.getTy());
	}

	public PdfTransform(float[] m)
	{
		this(ArrayUtil.toDoubles(m));
	}

	/**
	 * The array length picks the meaning: 6 is the full matrix, 4 is x and y scale plus
	 * translation, 2 is x and y scale, 1 is uniform scale, and any other length gives the
	 * identity; {2, 3, 10, 20} becomes [2 0 0 3 10 20].
	 */
	public PdfTransform(double... m)
	{
		super((m.length == 6) ? m : //
				(m.length == 4) ? new double[] { m[0], 0, 0, m[1], m[2], m[3] }
						: (m.length == 2) ? new double[] { m[0], 0, 0, m[1], 0, 0 }
								: (m.length == 1) ? new double[] { m[0], 0, 0, m[0], 0, 0 }
										: new double[] { 1, 0, 0, 1, 0, 0 });
	}

	public PdfTransform(AffineTransform affine)
	{
		super(affine);
	}

	public PdfTransform(double scale, Point2D translation)
	{
		this(scale, 0.0, 0.0, scale, translation.getX(), translation.getY());
	}

	/**
	 * Needs at least six values in constructor order; extra ones are ignored.
	 */
	public PdfTransform concatenateMatrix(double... m)
	{
		return concatenateTransform(new PdfTransform(m[0], m[1], m[2], m[3], m[4], m[5]));
	}

	/**
	 * Works on a copy so this transform stays unchanged; with concatenate, t is applied to points
	 * first and this transform after.
	 */
	public PdfTransform concatenateTransform(AffineTransform t)
	{
		PdfTransform transform = new PdfTransform(this);
		transform.concatenate(t);
		return new PdfTransform(transform);
	}

	public PdfTransform preConcatenateMatrix(double... m)
	{
		return preConcatenateTransform(new PdfTransform(m[0], m[1], m[2], m[3], m[4], m[5]));
	}

	/**
	 * Here t is applied after this transform, again on a copy.
	 */
	public PdfTransform preConcatenateTransform(AffineTransform t)
	{
		PdfTransform transform = new PdfTransform(this);
		transform.preConcatenate(t);
		return new PdfTransform(transform);
	}

	public double[] toDoubleArray()
	{
		return ArrayUtil.doubles(getScaleX(), getShearY(), //
				getShearX(), getScaleY(), //
				getTranslateX(), getTranslateY());
	}

	public float[] toFloatArray()
	{
		return ArrayUtil.floats(getScaleX(), getShearY(), //
				getShearX(), getScaleY(), //
				getTranslateX(), getTranslateY());
	}

	/**
	 * A zero y scale gives an infinite or NaN ratio.
	 */
	public double getAspectRatio()
	{
		return getXScale() / getYScale();
	}

	public boolean isScaleDifferent(double epsilon)
	{
		return !Tolerance.equal(getXScale(), getYScale(), epsilon);
	}

	public boolean hasNonUniformScale()
	{
		return getXScale() != getYScale();
	}

	public boolean isShearDifferent(double epsilon)
	{
		return !Tolerance.isZero(getXShear(), epsilon) || !Tolerance.isZero(getYShear(), epsilon);
	}

	public boolean hasNegativeScale()
	{
		// The signed getters return raw entries, so only the diagonal is tested; a 180-degree
		// rotation has -1 in both.
		return getXScaleSigned() < 0 || getYScaleSigned() < 0;
	}

	public boolean hasLinearChange()
	{
		return hasScaleChange() || hasShear();
	}

	public boolean isLinearChanged(double epsilon)
	{
		return isScaleChanged(epsilon) || isShearDifferent(epsilon);
	}

	public boolean hasShear()
	{
		return getShearX() != 0.0 || getShearY() != 0.0;
	}

	public boolean hasTranslation()
	{
		return getTranslateX() != 0.0 || getTranslateY() != 0.0;
	}

	public boolean isTranslationDifferent(double epsilon)
	{
		return !Tolerance.equal(getXTranslation(), 0.0, epsilon) || !Tolerance.equal(getYTranslation(), 0.0, epsilon);
	}

	/**
	 * Every comparison is exact, so a scale of 2.0000001 does not count as 2.
	 */
	public boolean isUniformScaleOf(double s)
	{
		return getXScale() == s && getYScale() == s && getXShear() == 0 && getYShear() == 0 && getXTranslation() == 0 && getYTranslation() == 0;
	}

	public boolean isScaleChanged(double epsilon)
	{
		return !Tolerance.equal(getScaleX(), 1.0, epsilon) || !Tolerance.equal(getScaleY(), 1.0, epsilon);
	}

	public boolean hasScaleChange()
	{
		return getScaleX() != 1.0 || getScaleY() != 1.0;
	}

	public boolean isIdentityWithin(double epsilon)
	{
		// The exact check skips the epsilon tests; otherwise shear must be near 0, both scales
		// near 1 and translation near 0.
		if (super.isIdentity())
		{
			return true;
		}
		else if (isShearDifferent(epsilon))
		{
			return false;
		}
		else if (isScaleChanged(epsilon))
		{
			return false;
		}
		else if (isTranslationDifferent(epsilon))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public PdfTransform copy()
	{
		return new PdfTransform(getScaleX(), getShearY(), //
				getShearX(), getScaleY(), //
				getTranslateX(), getTranslateY());
	}

	/**
	 * Only the linear part is multiplied; factor 2 turns [1 0 0 1 5 5] into [2 0 0 2 5 5].
	 */
	public PdfTransform scaleLinear(double factor)
	{
		return new PdfTransform(getXScale() * factor, getYShear() * factor, //
				getXShear() * factor, getYScale() * factor, //
				getXTranslation(), getYTranslation());
	}

	public Size2D transformDimension(Dimension2D dim)
	{
		// The dimension is transformed as a point, so translation is added; translation (10, 0)
		// with scale 1 turns 4x3 into 14x3.
		return dim == null ? null : new Size2D(transformCoords(dim.getWidth(), dim.getHeight()));
	}

	public PdfPath wrapShape(Shape areaRect)
	{
		return areaRect == null ? null : new PdfPath(areaRect, this);
	}

	public Shape passShape(Shape areaRect)
	{
		// Returns the shape as given; this transform is not applied.
		return areaRect == null ? null : areaRect;
	}

	public Point2D transformPoint(Point2D src)
	{
		Point2D.Float dst = new Point2D.Float();
		super.transform(src, dst);
		return dst;
	}

	public VectorPoint transformVector(VectorPoint src)
	{
		VectorPoint dst = new VectorPoint();
		// transform returns dst when it is non-null, so the cast always succeeds.
		return (VectorPoint) super.transform(src, dst);
	}

	public LineSegment transformSegment(LineSegment segment)
	{
		return new LineSegment(transformVector(segment.startPoint()), transformVector(segment.endPoint()));
	}

	public VectorPoint transformCoords(double sx, double sy)
	{
		VectorPoint coords = new VectorPoint(sx, sy);
		return (VectorPoint) super.transform(coords, coords);
	}

	public Polyline2 transformPath(Polyline2 polyline)
	{
		float[] src = polyline.getArray();
		float[] dst = new float[src.length];

		// The point count is half the length; an odd trailing value stays 0 in dst.
		super.transform(src, 0, dst, 0, dst.length / 2);

		return new Polyline2(dst);
	}

	public PdfPath transformPath(PdfPath path)
	{
		return new PdfPath(path, this);
	}

	@Override
	public Object clone()
	{
		return super.clone();
	}

	public static PdfTransform uniformScale(double scale)
	{
		return new PdfTransform(AffineTransform.getScaleInstance(scale, scale));
	}

	public static PdfTransform scaling(double scaleX, double scaleY)
	{
		return new PdfTransform(AffineTransform.getScaleInstance(scaleX, scaleY));
	}

	public static PdfTransform rotateScale(double theta, double scaleX, double scaleY)
	{
		AffineTransform transform = AffineTransform.getRotateInstance(theta);
		// Scaling is applied to points before the rotation.
		transform.scale(scaleX, scaleY);
		return new PdfTransform(transform);
	}

	public static PdfTransform rotateAround(double theta, double x, double y, double scaleX, double scaleY)
	{
		PdfTransform at = new PdfTransform();
		// The calls compose in reverse, so a point is first shifted by (-x, -y), rotated, scaled
		// and shifted back; (x, y) itself stays fixed.
		at.translate(x, y);
		at.scale(scaleX, scaleY);
		at.rotate(theta);
		at.translate(-x, -y);
		return new PdfTransform(at);
	}

	public static PdfTransform rotation(double theta)
	{
		return new PdfTransform(AffineTransform.getRotateInstance(theta));
	}

	public static PdfTransform rotateAboutPoint(double theta, double x, double y)
	{
		return new PdfTransform(AffineTransform.getRotateInstance(theta, x, y));
	}

	public static PdfTransform translation(double x, double y)
	{
		return new PdfTransform(AffineTransform.getTranslateInstance(x, y));
	}

	public static PdfTransform translationTo(Point2D pos)
	{
		return new PdfTransform(AffineTransform.getTranslateInstance(pos.getX(), pos.getY()));
	}

	public double getUnrotatedScaleX()
	{
		return normalizeRotation().getXScale();
	}

	public double getBoundsHeight()
	{
		// Maps the unit square through this transform, then undoes its rotation, so the height is
		// that of the unrotated image; a pure scale of (2, 3) gives 3.
		return rotation(-getRotationAngle())//
				.wrapShape(wrapShape(new BoxBounds(0, 0, 1, 1)))//
				.getBounds2D().getHeight();
	}

	public double getRotationAngle()
	{
		// Only the linear part is applied to (1, 0), giving (scaleX, shearY); a 90-degree rotation
		// [0 1 -1 0 0 0] yields (0, 1) and pi/2.
		PdfTransform at = new PdfTransform(getXScale(), getYShear(), getXShear(), getYScale(), 0.0, 0.0);
		Point2D pt = at.transform(new VectorPoint(1, 0), null);
		return Math.atan2(pt.getY(), pt.getX());
	}

	public double getRotationDegrees()
	{
		return getRotationAngle() * 180 / Math.PI;
	}

	public PdfTransform rotateByAngle()
	{
		// rotate by transform angle
		return rotation(getRotationAngle());
	}

	public PdfTransform unrotate()
	{
		// rotate by -1 * transform angle
		return rotation(-getRotationAngle());
	}

	/**
	 * Prepends the inverse rotation; a 90-degree rotation with scale 2, [0 2 -2 0 0 0], becomes [2
	 * 0 0 2 0 0], so getUnrotatedScaleX gives 2.
	 */
	public PdfTransform normalizeRotation()
	{
		// remove rotation
		return unrotate().concatenateTransform(this);
	}

	public double getXScale()
	{
		return getScaleX();
	}

	/**
	 * The plain and Signed getters return the same raw entry; neither takes an absolute value.
	 */
	public double getXScaleSigned()
	{
		return getScaleX();
	}

	public double getYScale()
	{
		return getScaleY();
	}

	public double getYScaleSigned()
	{
		return getScaleY();
	}

	public double getXShear()
	{
		return getShearX();
	}

	public double getXShearSigned()
	{
		return getShearX();
	}

	public double getYShear()
	{
		return getShearY();
	}

	public double getYShearSigned()
	{
		return getShearY();
	}

	public double getXTranslation()
	{
		return getTranslateX();
	}

	public double getYTranslation()
	{
		return getTranslateY();
	}

	// float
	public float getXScaleFloat()
	{
		return (float) getXScaleSigned();
	}

	public float getYScaleFloat()
	{
		return (float) getYScaleSigned();
	}

	public float getXShearFloat()
	{
		return (float) getXShearSigned();
	}

	public float getYShearFloat()
	{
		return (float) getYShearSigned();
	}

	public float getXTranslationFloat()
	{
		return (float) getXTranslation();
	}

	public float getYTranslationFloat()
	{
		return (float) getYTranslation();
	}

	// rounded
	public float getXScaleRounded()
	{
		// Rounds half up before widening back to float, so 2.5 gives 3 and -2.5 gives -2.
		return (int) Math.round(getXScaleSigned());
	}

	public float getYScaleRounded()
	{
		return (int) Math.round(getYScaleSigned());
	}

	public float getXShearRounded()
	{
		return (int) Math.round(getXShearSigned());
	}

	public float getYShearRounded()
	{
		return (int) Math.round(getYShearSigned());
	}

	public float getXTranslationRounded()
	{
		return (int) Math.round(getXTranslation());
	}

	public float getYTranslationRounded()
	{
		return (int) Math.round(getYTranslation());
	}

	public Point2D.Double getTranslation()
	{
		return new Point2D.Double(getTranslateX(), getTranslateY());
	}

	public PdfTransform withoutTranslation()
	{
		return new PdfTransform(getXScale(), getYShear(), //
				getXShear(), getYScale(), //
				0.0, 0.0);
	}

	public PdfTransform translateBy(Point2D delta)
	{
		return withTranslation(getXTranslation() + delta.getX(), getYTranslation() + delta.getY());
	}

	public PdfTransform translateByInverse(Point2D delta)
	{
		return withTranslation(getXTranslation() - delta.getX(), getYTranslation() - delta.getY());
	}

	public PdfTransform withTranslationPoint(Point2D pt)
	{
		// A null point returns this same instance rather than a copy.
		return pt == null ? this : withTranslation(pt.getX(), pt.getY());
	}

	public PdfTransform withTranslation(double tx, double ty)
	{
		return new PdfTransform(getXScale(), getYShear(), //
				getXShear(), getYScale(), //
				tx, ty);
	}

	public PdfTransform inverse()
	{
		return computeInverse();
	}

	public PdfTransform computeInverse()
	{
		try
		{
			return new PdfTransform(createInverse());
		}
		catch (NoninvertibleTransformException e)
		{
			e.printStackTrace();
		}
		// A singular matrix, such as one with a zero scale, prints the stack trace and returns
		// this same transform, not an inverse.
		return this;
	}

	public FxTransform toFxTransform()
	{
		return new FxTransform(getXScaleSigned(), getYShearSigned(), //
				getXShearSigned(), getYScaleSigned(), //
				getXTranslation(), getYTranslation());
	}

	public static PdfTransform wrap(AffineTransform transform)
	{
		return transform == null ? null : new PdfTransform(transform);
	}

	public static PdfTransform fromAffine(Affine affine)
	{
		return affine == null ? null : new PdfTransform(affine);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		// Requires the exact same class, so a subclass instance never equals a PdfTransform;
		// entries compare through ArrayUtil.equal.
		if (obj == null || obj.getClass() != this.getClass()) return false;
		PdfTransform that = (PdfTransform) obj;
		return ArrayUtil.equal(this.toDoubleArray(), that.toDoubleArray());
	}

	@Override
	public int hashCode()
	{
		// AffineTransform hashes the six matrix entries.
		return super.hashCode();
	}

	public String formatWithDigits(int digits)
	{
		StringBuilder s = new StringBuilder();
		// Entries are written in constructor order, separated by single spaces; toString uses four
		// digits.
		s.append(Decimals.format(getXScale(), digits)).append(" ");
		s.append(Decimals.format(getYShear(), digits)).append(" ");
		s.append(Decimals.format(getXShear(), digits)).append(" ");
		s.append(Decimals.format(getYScale(), digits)).append(" ");
		s.append(Decimals.format(getXTranslation(), digits)).append(" ");
		s.append(Decimals.format(getYTranslation(), digits));
		return s.toString();
	}

	@Override
	public String toString()
	{
		return formatWithDigits(4);
	}
}
