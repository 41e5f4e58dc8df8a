package unnamed;

import java.io.Serializable;

import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.ZeroException;
import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.util.FastMath;
import org.apache.commons.math3.util.MathUtils;
import org.apache.commons.math3.util.Precision;

/**
 * This class implements quaternions (Hamilton hypercomplex numbers).
 */
public class Quaternion implements Serializable
	{

	/**
	 * Identity quaternion.
	 */
	public static final Quaternion IDENTITY = new Quaternion( 1, 0, 0, 0 );

	/**
	 * Zero quaternion.
	 */
	public static final Quaternion ZERO = new Quaternion( 0, 0, 0, 0 );

	/**
	 * I quaternion.
	 */
	public static final Quaternion I = new Quaternion( 0, 1, 0, 0 );

	/**
	 * J quaternion.
	 */
	public static final Quaternion J = new Quaternion( 0, 0, 1, 0 );

	/**
	 * K quaternion.
	 */
	public static final Quaternion K = new Quaternion( 0, 0, 0, 1 );

	/**
	 * Serialization UID
	 */
	private static final long serialVersionUID = 20092012L;

	/**
	 * Components are public and mutable, so the shared constants such as IDENTITY can be altered
	 * by any caller.
	 */
	public double w = 0;
	public double x = 0;
	public double y = 0;
	public double z = 0;


	/**
	 * Builds a quaternion from its components.
	 *
	 * @param w
	 * 		w component
	 * @param x
	 * 		first vector component
	 * @param y
	 * 		second vector component
	 * @param z
	 * 		third vector component
	 */
	public Quaternion( final double w, final double x, final double y,
	                   final double z )
		{
		this.w = w;
		this.x = x;
		this.y = y;
		this.z = z;
		}

	/**
	 * Builds a quaternion from a scalar and a vector.
	 *
	 * @param w
	 * 		scalar part of the quaternion
	 * @param v
	 * 		vector part of the quaternion
	 * @exception DimensionMismatchException
	 * 		if the vector does not have dimension 3
	 */
	public Quaternion( final double w, final double[] v )
		{

		// Checked before any field is set, so a wrong-sized vector leaves no partly built
		// quaternion.
		if ( v.length != 3 )
			{
			throw new DimensionMismatchException( v.length, 3 );
			}

		this.w = w;
		this.x = v[ 0 ];
		this.y = v[ 1 ];
		this.z = v[ 2 ];

		}

	/**
	 * Builds a pure quaternion from a vector (null scalar part).
	 *
	 * @param v
	 * 		vector part of the quaternion
	 * @exception DimensionMismatchException
	 * 		if the vector does not have dimension 3
	 */
	public Quaternion( final double[] v )
		{
		this( 0, v );
		}

	/**
	 * Returns the conjugate quaternion of the instance.
	 *
	 * @return the conjugate quaternion
	 */
	public Quaternion conjugate()
		{
		return new Quaternion( w, -x, -y, -z );
		}

	/**
	 * Rotates a vector by this quaternion.
	 *
	 * @param a
	 * 		Vector to rotate
	 * @return the rotated vector (the same instance)
	 */
	public Marker2 rotate( Marker2 a )
		{
		// First half of q * a * conjugate(q): these four values are the product of this quaternion
		// and the pure quaternion built from the vector.
		final double num1 = (((-x * a.x) - (y * a.y)) - (z * a.z));
		final double num2 = ((w * a.x) + (y * a.z)) - (z * a.y);
		final double num3 = ((w * a.y) - (x * a.z)) + (z * a.x);
		final double num4 = ((w * a.z) + (x * a.y)) - (y * a.x);

		// Second half multiplies by the conjugate; the vector is overwritten in place, so callers
		// needing the original must copy it first. The result is a pure rotation only for a unit
		// quaternion.
		a.x = (((num1 * -x) + (num2 * w)) + (num3 * -z)) - (num4 * -y);
		a.y = (((num1 * -y) - (num2 * -z)) + (num3 * w)) + (num4 * -x);
		a.z = (((num1 * -z) + (num2 * -y)) - (num3 * -x)) + (num4 * w);

		return a;
		}

	/**
	 * Computes the product of two quaternions.
	 *
	 * @param q1
	 * 		First quaternion
	 * @param q2
	 * 		Second quaternion
	 * @return the product <code>q1 &times; q2</code>
	 */
	public static Quaternion multiply( final Quaternion q1, final Quaternion q2 )
		{
		return new Quaternion( q1.w * q2.w - q1.x * q2.x - q1.y * q2.y - q1.z * q2.z, q1.w * q2.x + q1.x * q2.w + q1.y *
		                                                                                                           q2.z -
		                                                                                                           q1.z *
		                                                                                                           q2.y,
		                       q1.w * q2.y - q1.x * q2.z + q1.y * q2.w + q1.z *
		                                                                 q2.x, q1.w * q2.z + q1.x * q2.y - q1.y * q2.x +
		                                                                       q1.z * q2.w
		);
		}

	/**
	 * Computes the product of the instance by a quaternion.
	 *
	 * @param q
	 * 		quaternion to multiply the instance with
	 * @return the product of this instance with q
	 */
	public Quaternion multiply( final Quaternion q )
		{
		return multiply( this, q );
		}

	/**
	 * Computes the sum of two quaternions.
	 *
	 * @param q1
	 * 		first quaternion
	 * @param q2
	 * 		second quaternion
	 * @return the sum <code>q1 + q2</code>
	 */
	public static Quaternion add( final Quaternion q1, final Quaternion q2 )
		{
		return new Quaternion( q1.getW() + q2.getW(), q1.getX() + q2.getX(), q1.getY() + q2.getY(), q1.getZ() +
		                                                                                            q2.getZ()
		);
		}

	/**
	 * Computes the sum of the instance and another quaternion.
	 *
	 * @param q
	 * 		quaternion to add to the instance
	 * @return a new quaternion which is the sum of the instance and q
	 */
	public Quaternion add( final Quaternion q )
		{
		return add( this, q );
		}

	/**
	 * Computes the subtraction of two quaternions.
	 *
	 * @param q1
	 * 		first quaternion
	 * @param q2
	 * 		second quaternion
	 * @return the subtraction <code>q1 - q2</code>
	 */
	public static Quaternion subtract( final Quaternion q1, final Quaternion q2 )
		{
		return new Quaternion( q1.getW() - q2.getW(), q1.getX() - q2.getX(), q1.getY() - q2.getY(), q1.getZ() -
		                                                                                            q2.getZ()
		);
		}

	/**
	 * Computes the subtraction of the instance and another quaternion.
	 *
	 * @param q
	 * 		quaternion to subtract to the instance
	 * @return a new quaternion which is the subtraction of the instance and q
	 */
	public Quaternion subtract( final Quaternion q )
		{
		return subtract( this, q );
		}

	/**
	 * Computes the dot-product of two quaternions.
	 *
	 * @param q1
	 * 		the left hand side quaternion
	 * @param q2
	 * 		the right hand side quaternion
	 * @return the dot-product of <code>q1</code> and <code>q2</code>
	 */
	public static double dot( final Quaternion q1, final Quaternion q2 )
		{
		return q1.getW() * q2.getW() + q1.getX() * q2.getX() + q1.getY() * q2.getY() + q1.getZ() * q2.getZ();
		}

	/**
	 * Computes the dot-product of the instance and another quaternion.
	 *
	 * @param q
	 * 		quaternion to compute dot-product with
	 * @return the dot-product between the instance and q
	 */
	public double dot( final Quaternion q )
		{
		return dot( this, q );
		}

	/**
	 * Computes the norm of the quaternion.
	 *
	 * @return the norm
	 */
	public double norm()
		{
		return FastMath.sqrt( w * w + x * x + y * y + z * z );
		}

	/**
	 * Computes the normalized quaternion (the versor of the instance).
	 * The norm of the quaternion must not be zero.
	 *
	 * @return a normalized quaternion
	 * @exception ZeroException
	 * 		if the norm of the quaternion is zero
	 */
	public Quaternion normalize()
		{

		final double n = norm();

		// Norms below the smallest safe double would overflow on division, so they are treated as
		// zero.
		if ( n < Precision.SAFE_MIN )
			{
			throw new ZeroException( LocalizedFormats.NORM, n );
			}

		return new Quaternion( w / n, x / n, y / n, z / n );

		}

	@Override
	public boolean equals( final Object other )
		{

		if ( this == other )
			{
			return true;
			}

		if ( !(other instanceof Quaternion) )
			{
			return false;
			}

		final Quaternion q = (Quaternion) other;

		// Exact comparison, so values differing only by rounding are unequal; almostEquals gives a
		// tolerance.
		return w == q.getW() && x == q.getX() && y == q.getY() && z == q.getZ();

		}

	@Override
	public int hashCode()
		{

		int result = 17;

		for ( final double comp : new double[] { w, x, y, z } )
			{
			// Hashes the same four components that equals compares, keeping both consistent.
			result = 31 * result + MathUtils.hash( comp );
			}

		return result;

		}

	/**
	 * Check if instance is equivalent to the input quaternion within a given
	 * epsilon.
	 *
	 * @param q
	 * 		Quaternion with which to compare the current quaternion.
	 * @param eps
	 * 		the absolute error margin.
	 * @return true if the each of the components are equal within eps
	 */
	public boolean almostEquals( Quaternion q, double eps )
		{
		return Precision.equals( w, q.getW(), eps ) &&
		       Precision.equals( x, q.getX(), eps ) &&
		       Precision.equals( y, q.getY(), eps ) &&
		       Precision.equals( z, q.getZ(), eps );
		}

	/**
	 * Returns whether the instance is a unit quaternion within a given
	 * tolerance.
	 *
	 * @param eps
	 * 		tolerance for testing normality
	 * @return true if the current quaternion is normalized
	 */
	public boolean isUnit( final double eps )
		{
		return Precision.equals( norm(), 1d, eps );
		}

	/**
	 * Returns whether the instance is a pure quaternion (its scalar part is
	 * zero)
	 * within a given tolerance.
	 *
	 * @param eps
	 * 		tolerance for real part
	 * @return true if real part falls in the interval [-eps, eps]
	 */
	public boolean isRealWithin( final double eps )
		{
		return FastMath.abs( getW() ) <= eps;
		}

	/**
	 * Returns canonical form of quaternion.
	 * A quaternion can be written as:
	 * q = w + x * i + y * j + z * k
	 * Since q and -q represent the same orientation/rotation, this method
	 * ensures that the w component is non-negative.
	 *
	 * @return canonical form of quaternion.
	 */
	public Quaternion canonical()
		{
		// Both branches normalize first, so a zero quaternion throws here as well.
		if ( this.getW() < 0 )
			{
			Quaternion q = this.normalize();
			return new Quaternion( -q.getW(), -q.getX(), -q.getY(), -q.getZ() );
			}
		else
			{
			return this.normalize();
			}
		}

	/**
	 * Gets a quaternion representing the inverse of the instance.
	 *
	 * @return a quaternion representing the inverse of the instance.
	 */
	public Quaternion inverse()
		{

		// Inverse is conjugate / |q|^2; for a unit quaternion it equals the conjugate.
		final double squareNorm = w * w + x * x + y * y + z * z;

		if ( squareNorm < Precision.SAFE_MIN )
			{
			throw new ZeroException( LocalizedFormats.NORM, squareNorm );
			}

		return new Quaternion( w / squareNorm, -x / squareNorm, -y / squareNorm, -z / squareNorm );

		}

	/**
	 * Gets the first component of the quaternion (scalar part).
	 *
	 * @return w
	 */
	public double getW()
		{
		return w;
		}

	/**
	 * Gets the second component of the quaternion (first component of the
	 * vector part).
	 *
	 * @return x
	 */
	public double getX()
		{
		return x;
		}

	/**
	 * Gets the third component of the quaternion (second component of the
	 * vector part).
	 *
	 * @return y
	 */
	public double getY()
		{
		return y;
		}

	/**
	 * Gets the fourth component of the quaternion (third component of the
	 * vector part).
	 *
	 * @return z
	 */
	public double getZ()
		{
		return z;
		}

	/**
	 * Gets the scalar part of the quaternion.
	 *
	 * @return the scalar part.
	 */
	public double getScalar()
		{
		return getW();
		}

	/**
	 * Gets the three components of the vector part of the quaternion.
	 *
	 * @return the three components of the vector part.
	 */
	public double[] getVector()
		{
		return new double[] { getX(), getY(), getZ() };
		}

	/**
	 * Multiplies all components w, x, y, z by the scale value
	 */
	public Quaternion scale( double scale )
		{
		return new Quaternion( scale * w, scale * x, scale * y, scale * z );
		}

	/**
	 * Returns euler angles for this quaternion.
	 */
	public double[] toEulerAngles()
		{
		return toEulerAngles( this );
		}

	/**
	 * Returns a text description of this quaternion
	 */
	public String toString()
		{
		final String s = " ";
		StringBuilder buffer = new StringBuilder();
		buffer.append( "[" ).append( w ).append( s ).append( x ).append( s ).append( y ).append( s ).append( z )
			  .append( "]" );
		return buffer.toString();
		}

	/**
	 * Creates a quaternion from the given marker's rotation
	 */
	public static Quaternion fromPacked( Marker2 o )
		{
		// The marker stores x, y, z, w, so the scalar is taken from index 3.
		return new Quaternion(
			o.rotation[ 3 ],  // QW
			o.rotation[ 0 ],  // QX
			o.rotation[ 1 ],  // QY
			o.rotation[ 2 ]   // QZ
		);
		}

	/**
	 * Creates a quaternion from the given axis and rotation angle
	 *
	 * @param axis
	 * 		The normalised axis of rotation
	 * @param angle
	 * 		The angle of rotation in radians
	 */
	public static Quaternion fromAxisAngle( Point32 axis, double angle )
		{
		// Half angles are used because a quaternion rotates by twice its angle; the axis must be
		// normalised for a unit result.
		final double sin = FastMath.sin( angle / 2 );
		return new Quaternion( Math.cos( angle / 2 ), axis.x() * sin, axis.y() * sin, axis.z() * sin );
		}

	/**
	 * Gets a normalized quaternion created from Euler rotation angles across
	 * the X, Y, Z axes.
	 *
	 * @param eulerX
	 * 		The angle to rotate on the x axis in radians
	 * @param eulerY
	 * 		The angle to rotate on the y axis in radians
	 * @param eulerZ
	 * 		The angle to rotate on the z axis in radians
	 */
	public static Quaternion fromEuler( float eulerX, float eulerY, float eulerZ )
		{
		// Due to the performance cost of trigonometric functions, we precalculate
		double cosHalfZ = FastMath.cos( 0.5f * eulerZ );
		double sinHalfZ = FastMath.sin( 0.5f * eulerZ );
		double cosHalfY = FastMath.cos( 0.5f * eulerY );
		double sinHalfY = FastMath.sin( 0.5f * eulerY );
		double cosHalfX = FastMath.cos( 0.5f * eulerX );
		double sinHalfX = FastMath.sin( 0.5f * eulerX );

		// precalculate intermediate multiplication values
		double cFcR = cosHalfY * cosHalfZ;
		double sFsR = sinHalfY * sinHalfZ;
		double cFsR = cosHalfY * sinHalfZ;
		double sFcR = sinHalfY * cosHalfZ;

		// calculate this quaternion's x, y and z from supplied euler angles
		double x = (cFcR * sinHalfX) + (sFsR * cosHalfX);
		double y = (sFcR * cosHalfX) + (cFsR * sinHalfX);
		double z = (cFsR * cosHalfX) - (sFcR * sinHalfX);
		double w = (cFcR * cosHalfX) - (sFsR * sinHalfX);

		// The product of half-angle terms is already unit length in exact arithmetic; normalizing
		// removes rounding drift.
		return new Quaternion( w, x, y, z ).normalize();
		}

	/**
	 * Gets euler rotation angles (in radians) from a quaternion.
	 *
	 * @return an array of three angles: {bank, heading, attitude}
	 */
	public static double[] toEulerAngles( Quaternion q )
		{
		double[] ret = new double[ 3 ];

		double q1 = q.getW();
		double q2 = q.getX();
		double q3 = q.getY();
		double q4 = q.getZ();
		double heading, attitude, bank;
		double sq1 = q1 * q1;
		double sq2 = q2 * q2;
		double sq3 = q3 * q3;
		double sq4 = q4 * q4;

		// Sum of squares is used instead of assuming unit length, so non-normalised input gives
		// the same angles.
		double factor = sq2 + sq3 + sq4 + sq1;
		double unit = q2 * q3 + q4 * q1;

		// Near the poles (attitude about +90 or -90 degrees) the general formulas lose precision,
		// so bank is fixed at 0 and the whole rotation is put into heading.
		if ( unit > 0.499 * factor )
			{
			heading = 2 * FastMath.atan2( q2, q1 );
			attitude = Math.PI / 2;
			bank = 0;
			}
		else if ( unit < -0.499 * factor )
			{
			heading = -2 * FastMath.atan2( q2, q1 );
			attitude = -Math.PI / 2;
			bank = 0;
			}
		else
			{
			heading = FastMath.atan2( 2 * q3 * q1 - 2 * q2 * q4, sq2 - sq3 - sq4 + sq1 );
			attitude = FastMath.asin( 2 * unit / factor );
			bank = FastMath.atan2( 2 * q2 * q1 - 2 * q3 * q4, -sq2 + sq3 - sq4 + sq1 );
			}

		// index 0 = bank, 1 = heading, 2 = attitude
		ret[ 0 ] = bank;
		ret[ 1 ] = heading;
		ret[ 2 ] = attitude;

		return ret;
		}

	/**
	 * Converts from angular axis to quaternion representation of rotation.
	 */
	public static void axisAngleToQuaternion( double[] axisAngle, double[] quaternion )
		{

		double x = axisAngle[ 0 ];
		double y = axisAngle[ 1 ];
		double z = axisAngle[ 2 ];
		double a = (x * x) + (y * y) + (z * z);

		// A zero vector would divide by zero, so that branch uses the small-angle form with cos 1
		// and sin(h)/a near 0.5.
		if ( a > 0 )
			{

			a = FastMath.sqrt( a );
			double ha = a * 0.5f;
			double s = FastMath.sin( ha ) / a;

			quaternion[ 0 ] = FastMath.cos( ha );
			quaternion[ 1 ] = s * x;
			quaternion[ 2 ] = s * y;
			quaternion[ 3 ] = s * z;

			}
		else
			{

			quaternion[ 0 ] = 1;
			quaternion[ 1 ] = 0.5f * x;
			quaternion[ 2 ] = 0.5f * y;
			quaternion[ 3 ] = 0.5f * z;

			}
		}

	/**
	 * Converts from quaternion to angular axis representation of rotation.
	 */
	public static double[] quaternionToAxisAngle( double[] quaternion, double[] axisAngle )
		{

		// A null or empty target is replaced with a new array; a non-empty target shorter than 3
		// fails on write.
		if ( axisAngle == null || axisAngle.length == 0 )
			{
			axisAngle = new double[ 3 ];
			}

		double x = quaternion[ 1 ];
		double y = quaternion[ 2 ];
		double z = quaternion[ 3 ];

		double a = (x * x) + (y * y) + (z * z);

		if ( a > 0 )
			{
			a = FastMath.sqrt( a );
			// Angle from atan2 stays valid for non-unit input; dividing by a scales the vector
			// part to the axis times angle.
			double s = (2 * FastMath.atan2( a, quaternion[ 0 ] )) / a;
			axisAngle[ 0 ] = x * s;
			axisAngle[ 1 ] = y * s;
			axisAngle[ 2 ] = z * s;
			}
		else
			{
			// Zero vector part means no rotation; doubling keeps the small-angle form consistent
			// with axisAngleToQuaternion.
			axisAngle[ 0 ] = x * 2;
			axisAngle[ 1 ] = y * 2;
			axisAngle[ 2 ] = z * 2;
			}

		return axisAngle;


		}

	/**
	 * Creates a new quaternion instance from the given array of x, y, z, w
	 * components.
	 */
	public static Quaternion fromArray( double[] quaternion )
		{
		// The array order is x, y, z, w, matching fromPacked.
		return new Quaternion( quaternion[ 3 ], quaternion[ 0 ], quaternion[ 1 ], quaternion[ 2 ] );
		}

	}
