package unnamed;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.paint.Color;

import org.apache.commons.math3.util.FastMath;
import org.apache.commons.math3.util.Precision;

import garrovel.common.collection.ArrayUtils;
import garrovel.common.collection.FluentString;
import garrovel.common.fx.virtual.shapes.FxSphere;

/**
 * Represents a single 3D point with marker metadata.
 *
 * <p>Besides its position, a marker carries an id, a type, a name, a color,
 * a delta vector (dx, dy, dz) and an optional rotation quaternion.</p>
 *
 * <p>Extends {@link Vec3} so any Marker2 can be used directly in the vector
 * arithmetic, angle and distance computations.</p>
 *
 * <p>Classification types, identified by the {@code type} field:
 * <ul>
 *   <li>{@link #UNLABELED} ({@value #UNLABELED}) — unlabeled marker</li>
 *   <li>{@link #LABELED} ({@value #LABELED}) — labeled marker</li>
 *   <li>{@link #MARKER_SET} ({@value #MARKER_SET}) — marker-set reference</li>
 *   <li>{@link #RIGID_BODY} ({@value #RIGID_BODY}) — rigid body sample with rotation</li>
 * </ul>
 */
public class Marker2 extends Vec3 implements Sphere2 {
	/** Empty name value */
	public static final String EMPTY = "";

	/** Marker type indicator: raw unnamed tracking marker */
	public static final int UNLABELED = -1;
	/** Marker type indicator: individually labeled marker */
	public static final int LABELED = 0;
	/** Marker type indicator: marker-set reference */
	public static final int MARKER_SET = 1;
	/** Marker type indicator: rigid-body quaternion sample */
	public static final int RIGID_BODY = 2;

	/** Integer ID of this marker */
	public int markerId;
	/**
	 * Holds one of UNLABELED, LABELED, MARKER_SET or RIGID_BODY; any other value is reported as
	 * "Unlabeled" by typeName but matches no isType check for those constants.
	 */
	public int type;
	/**
	 * Used by toSpheres when no positive default radius is given, and copied by both the copy
	 * constructor and copyTo.
	 */
	public double radius;
	public String name;
	public Color color;
	/** If true, this marker has been filtered out and should be ignored in calculations */
	public boolean masked = false;
	/** Timestamp of this sample */
	public long timestamp;
	/** Frame number associated with this sample; -1 when unset */
	public long frame = -1L;

	/**
	 * Deltas representing the displacement of this marker from a previous position.
	 * Populated by {@link #computeDelta(Marker2)} and used by
	 * {@link #advance()} and {@link #advanceScaled(double)}.
	 */
	public double dx;
	public double dy;
	public double dz;
	/**
	 * Rotation quaternion [qx, qy, qz, qw] for rigid body markers.
	 * May be null if this marker has no orientation information.
	 */
	public double[] rotation = null;

	/**
	 * Set to true on every marker produced by copyTo, so copies always carry the selected flag;
	 * toRecord passes it on.
	 */
	public boolean selected = false;

	/** Fit error and distance of the sample, as far as the source gives them; 0 when unknown. */
	public double residual, distance;
	/** Tag and surface normal of a scanned point; null for plain markers. */
	public String tag;
	public Vec3 normal;

	/** Labelled points that stand at this marker, held as given (not copied); null until one is added. */
	public List<Point2> points;

	public Marker2() {
		this(0d, 0d, 0d);
	}

	public Marker2 addPoint(Point2 point) {
		if (points == null) points = new ArrayList<>();
		points.add(point);
		return this;
	}

	public Marker2(int markerId) {
		this();
		this.markerId = markerId;
	}

	public Marker2(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Copy-constructs a new marker from another, copying position and type metadata
	 * but NOT velocity deltas (dx, dy, dz) or rotation.
	 *
	 * @param toCopy source marker to copy
	 */
	public Marker2(Marker2 toCopy) {
		// Color, masked, deltas, rotation and selected are left at their defaults, unlike copyTo
		// which transfers all of them.
		this(toCopy.x, toCopy.y, toCopy.z);
		this.markerId = toCopy.markerId;
		this.name = toCopy.name;
		this.type = toCopy.type;
		this.frame = toCopy.frame;
		this.timestamp = toCopy.timestamp;
		this.radius = toCopy.radius;
	}

	@Override
	public void reset() {
		markerId = 0;
		// Reset sets type to LABELED, while a freshly constructed marker has type 0 as well, so
		// both start out labeled.
		type = LABELED;
		x = y = z = 0d;
		radius = 0d;
		name = null;
		this.color = null;
		this.masked = false;
		frame = -1L;
		timestamp = 0L;
		dx = dy = dz = 0d;
		rotation = null;
		selected = false;
	}

	public boolean isValid() {
		// A marker needs a frame of 0 or more to count as valid; the default frame of -1 makes new
		// and reset markers invalid until a frame is assigned.
		return !masked && frame > -1L;
	}

	/** @return true if this marker has been masked out of calculations */
	public boolean isMasked() {
		return masked;
	}

	/** Mask this marker so it is excluded from centroid and lowest-point computations */
	public void mask() {
		masked = true;
	}

	/** @return true if this marker is masked or has a name */
	public boolean isHidden() { return masked || hasName(); }

	public boolean isValidLabeled() { return isValid() && isLabeled(); }

	public boolean isLabeled() { return type == LABELED; }

	public boolean isUnlabeled() { return type == UNLABELED; }

	/**
	 * The identity check against EMPTY is only a shortcut; isEmpty still rejects any other
	 * zero-length string.
	 */
	/** A marker is assigned once a cluster or body has named it. */
	public boolean isAssigned() { return hasName(); }

	public double squaredDistanceToSphere(Sphere2 sphere) { return squaredDistance(this, sphere); }

	public boolean hasName() { return name != null && name != EMPTY && !name.isEmpty(); }

	public Marker2 setName(String name) {
		this.name = name;
		return this;
	}

	public Marker2 setNameAndColor(String name, Color color) {
		this.name = name;
		this.color = color;
		return this;
	}

	public Marker2 setType(int type) {
		this.type = type;
		return this;
	}

	public String typeName() {
		switch (type) {
			case LABELED: return "Labeled";
			case MARKER_SET: return "MarkerSet";
			case RIGID_BODY: return "RigidBody";
			default: return "Unlabeled";
		}
	}

	public boolean isType(int type) {
		return this.type == type;
	}

	public boolean isRigidBody() {
		return type == RIGID_BODY;
	}

	public boolean hasRotation() { return null != rotation && rotation.length == 4; }

	/** @return a new independent copy of this marker (see {@link #copyTo(Marker2)}) */
	public Marker2 copy() {
		return copyTo(new Marker2());
	}

	/**
	 * Copies all fields (position, metadata, deltas, rotation array) into {@code other}
	 * and marks {@code other} as selected.
	 *
	 * <p>The {@code rotation} array is deep-copied.</p>
	 *
	 * @param other destination marker; must not be null
	 * @return the destination marker with all fields set
	 */
	public Marker2 copyTo(Marker2 other) {
		other.x = x;
		other.y = y;
		other.z = z;
		other.markerId = markerId;
		other.type = type;
		other.name = name;
		other.color = color;
		other.masked = masked;
		other.frame = frame;
		other.timestamp = timestamp;
		other.dx = this.dx;
		other.dy = dy;
		other.dz = dz;
		other.radius = radius;
		// The rotation array is copied so that normalizing one marker's rotation never changes the
		// other's.
		other.rotation = rotation == null ? null : ArrayUtils.copy(rotation); // avoid NPE
		other.selected = true;
		return other;
	}

	@Override
	public Color color() {
		return color;
	}

	public Marker2 setColor(Color color) {
		this.color = color;
		return this;
	}

	/**
	 * @return the Euclidean length of the delta vector (dx, dy, dz)
	 */
	public double length() {
		return Math.sqrt(lengthSquared());
	}

	/**
	 * @return the squared length of the delta vector \u2014 avoids the sqrt for comparison purposes
	 */
	public double lengthSquared() {
		return dx*dx + dy*dy + dz*dz;
	}

	/**
	 * @return the squared length of the horizontal (XZ) projection of the delta vector \u2014 ignoring the Y axis
	 */
	public double horizontalLengthSquared() {
		return dx*dx + dz*dz;
	}

	/**
	 * @return true if this marker's delta vector is longer than {@code that}'s delta vector
	 */
	public boolean isLongerThan(Marker2 that) {
		return this.lengthSquared() > that.lengthSquared();
	}

	/**
	 * @return true if this marker's delta vector is shorter than {@code that}'s delta vector
	 */
	public boolean isShorterThan(Marker2 that) {
		return this.lengthSquared() < that.lengthSquared();
	}

	/**
	 * Computes the velocity (delta) as the difference between this position and {@code that}.
	 *
	 * <p>The delta is stored in {@link #dx}/{@link #dy}/{@link #dz} and represents
	 * the displacement from {@code that} to {@code this}. Call this before
	 * {@link #advance()} or {@link #advanceScaled(double)} to populate velocity.</p>
	 *
	 * @param that marker to subtract from this one; null is silently ignored
	 * @return this (fluent)
	 */
	public Marker2 computeDelta(Marker2 that) {
		if (that != null) {
			dx = x - that.x;
			dy = y - that.y;
			dz = z - that.z;
		}
		return this;
	}

	public Marker2 setX(double x) {
		this.x = x;
		return this;
	}

	public Marker2 setY(double y) {
		this.y = y;
		return this;
	}

	public Marker2 setZ(double z) {
		this.z = z;
		return this;
	}

	public Marker2 setPosition(Point32 point3D) {
		this.x = point3D.x();
		this.y = point3D.y();
		this.z = point3D.z();
		return this;
	}

	/**
	 * Advances this position by one full delta.
	 *
	 * @return this (fluent)
	 */
	public Marker2 advance() {
		x += dx;
		y += dy;
		z += dz;
		return this;
	}

	/**
	 * Advances this position by a fraction of the delta.
	 *
	 * @param scale fraction of the full delta to apply (1.0 = full advance)
	 * @return this (fluent)
	 */
	public Marker2 advanceScaled(double scale) {
		// A zero scale leaves the position untouched, so the result is the same as skipping the
		// additions.
		if (scale != 0d) {
			x += dx * scale;
			y += dy * scale;
			z += dz * scale;
		}
		return this;
	}

	/** Resets this marker's position to the origin (0, 0, 0) */
	public void zeroPosition() {
		x = y = z = 0d;
	}

	public float[] toFloats() {
		return new float[] { roundTo2(x), roundTo2(y), roundTo2(z) };
	}

	public NamedFloatArray toRecord() {
		return new NamedFloatArray(name, toFloats(), selected);
	}

	/**
	 * Rounds to two decimals through a long, e.g. 1.23456 becomes 123.456, rounds to 123, and
	 * returns 1.23f; -0.005 rounds to 0.
	 */
	private static float roundTo2(double d) {
		d *= 100;
		long l = Math.round(d);
		return ((float) l) / 100f;
	}

	@Override
	public double x() {
		return x;
	}

	@Override
	public double y() {
		return y;
	}

	@Override
	public double z() {
		return z;
	}

	/** @return {@link #radius} */
	@Override
	public double radius() { return radius; }

	/**
	 * Converts the rotation quaternion [qx, qy, qz, qw] into an axis and an angle.
	 *
	 * <p>Normalizes the quaternion first when {@code qw} exceeds 1 and its norm exceeds
	 * the safe minimum. Normalizes the rotation axis only when
	 * {@code sinHalfAngle > 0.001} to avoid near-zero divisions.</p>
	 *
	 * @param toArray3 destination array for the axis (length must be >= 3)
	 * @return the rotation angle in radians; 0.0 if {@link #rotation} is null or has fewer than 4 elements
	 */
	public double toAxisAngle(double[] toArray3) {
		if (rotation == null || rotation.length < 4)
			return 0d;
		double qw = rotation[3];
		// Copies only as many components as the destination holds, so a length-3 array receives
		// qx, qy, qz and qw stays in the local variable.
		System.arraycopy(rotation, 0, toArray3, 0, toArray3.length);
		// ensure norm is valid
		if (qw > 1.0) {
			double modulus = FastMath.sqrt(toArray3[0] * toArray3[0] + toArray3[1] * toArray3[1] + toArray3[2] * toArray3[2] + qw * qw);
			if (modulus > Precision.SAFE_MIN) {
				for (int i = 0; i < toArray3.length; i++) {
					toArray3[i] /= modulus;
				}
				qw /= modulus;
			}
		}
		// For a unit quaternion this is sin(angle/2); e.g. qw = 0.5 gives about 0.866 and an angle
		// of 2*acos(0.5), about 2.094 radians.
		double sinHalfAngle = FastMath.sqrt(1.0 - qw * qw);
		// ensure valid axis if sinHalfAngle is > 0.001
		if (sinHalfAngle > 0.001) {
			for (int i = 0; i < toArray3.length; i++) {
				toArray3[i] /= sinHalfAngle;
			}
		}
		return 2.0 * FastMath.acos(qw);
	}

	public double getAngle() {
		if (rotation == null || rotation.length < 4) {
			return 0d;
		}
		return 2.0 * FastMath.acos(rotation[3]);
	}

	/**
	 * @return the rotation as [w, x, y, z] quaternion array (W-first order)
	 */
	public double[] getQuaternionWFirst() {
		// Reorders the stored [x, y, z, w] layout to W-first; throws if rotation is null.
		return new double[] { rotation[3], rotation[0], rotation[1], rotation[2] };
	}

	/**
	 * @return a Quaternion object constructed from the rotation array [w, x, y, z]
	 */
	public Quaternion toQuaternion() {
		return new Quaternion(rotation[3], rotation[0], rotation[1], rotation[2]);
	}

	/**
	 * @return the squared magnitude of the 4-element rotation array
	 */
	public double quaternionNormSquared() {
		return rotation[0] * rotation[0] + rotation[1] * rotation[1] + rotation[2] * rotation[2] + rotation[3] * rotation[3];
	}

	/**
	 * @return the magnitude (length) of the 4-element rotation array
	 */
	public double quaternionNorm() {
		return FastMath.sqrt(rotation[0] * rotation[0] + rotation[1] * rotation[1] + rotation[2] * rotation[2] + rotation[3] * rotation[3]);
	}

	/**
	 * Normalizes the rotation array in place so its magnitude becomes 1.0.
	 *
	 * @return this (fluent)
	 */
	public Marker2 normalizeRotation() {
		double norm = quaternionNorm();
		// Division is skipped for a norm at or below SAFE_MIN, so an all-zero rotation stays
		// unchanged rather than becoming NaN.
		if (norm > Precision.SAFE_MIN) {
			for (int i = 0; i < rotation.length; i++) {
				rotation[i] /= norm;
			}
		}
		return this;
	}

	/**
	 * @return true if this marker's ID matches the given ID
	 */
	public boolean hasMarkerId(int id) { return markerId == id; }

	public int getMarkerId() {
		return markerId;
	}

	public Marker2 setMarkerId(int markerId) {
		this.markerId = markerId;
		return this;
	}

	public Marker2 add(Marker2 o) {
		return (Marker2) super.plus(o);
	}

	public Marker2 setXYZ(double x, double y, double z) {
		return (Marker2) super.setXYZAsVector(x, y, z);
	}

	public Marker2 scaleCopy(double scalar) {
		return (Marker2) super.scale(scalar);
	}

	public Marker2 divideCopy(double scalar) {
		return (Marker2) super.divide(scalar);
	}

	public Marker2 multiplyCopy(double scalar) {
		return (Marker2) super.multiply(scalar);
	}

	/**
	 * Rotates vector {@code v} by the quaternion stored in {@link #rotation},
	 * applying the sandwich product {@code q \u00b7 v \u00b7 q*}.
	 *
	 * <p>Note: the rotation array in this class is stored as [x, y, z, w].</p>
	 *
	 * @param v vector to rotate (mutated in place and returned)
	 * @return v (fluent)
	 */
	public Marker2 rotate(Marker2 v) {
		// First half of the sandwich product: q times the pure quaternion (v, 0), kept in four
		// temporaries so v is not overwritten before all are read.
		double x1 = -rotation[0] * v.x - rotation[1] * v.y - rotation[2] * v.z;
		double y1 = rotation[3] * v.x + rotation[1] * v.z - rotation[2] * v.y;
		double z1 = rotation[3] * v.y - rotation[0] * v.z + rotation[2] * v.x;
		double w1 = rotation[3] * v.z + rotation[0] * v.y - rotation[1] * v.x;
		// Second half: multiplies by the conjugate of q and writes the vector part back into v;
		// the result is a rotation only if q is unit length.
		v.x = x1 * -rotation[0] + y1 * rotation[3] + z1 * -rotation[2] - w1 * -rotation[1];
		v.y = x1 * -rotation[1] - y1 * -rotation[2] + z1 * rotation[3] + w1 * -rotation[0];
		v.z = x1 * -rotation[2] + y1 * -rotation[1] - z1 * -rotation[0] + w1 * rotation[3];
		return v;
	}

	@Override
	public Vec3 copyBase() {
		return copy();
	}

	@Override
	public Vec3 multiply(double scalar) {
		return multiplyCopy(scalar);
	}

	@Override
	public Vec3 scale(double scalar) {
		return scaleCopy(scalar);
	}

	@Override
	public Vec3 divide(double scalar) {
		return divideCopy(scalar);
	}

	@Override
	public Vec3 setXYZAsVector(double x, double y, double z) {
		return setXYZ(x, y, z);
	}

	public double squaredMagnitude() {
		return dx * dx + dy * dy + dz * dz;
	}

	public double angleAt(Marker2 p1, Marker2 p3) {
		return angleAtVertex(p1, this, p3);
	}

	/**
	 * Returns the squared XZ distance from this marker to an arbitrary (x, z) position.
	 *
	 * @param x2 target X coordinate
	 * @param z2 target Z coordinate
	 */
	public double distanceSquaredXZ(double x2, double z2) {
		double dx = x2 - x;
		double dz = z2 - z;
		return dx * dx + dz * dz;
	}

	public double distanceTo(Marker2 marker) {
		// Despite its name this is the horizontal XZ distance, not the 3D one; a null argument
		// returns -1 instead of throwing.
		return marker == null ? -1d : Math.sqrt(distanceSquaredXZ(marker));
	}

	/**
	 * Returns the squared XZ-plane distance from this marker to {@code that}.
	 *
	 * @param that other marker; null returns -1.0
	 * @return squared horizontal distance, or -1.0 if {@code that} is null
	 */
	public double distanceSquaredXZ(Marker2 that) {
		if (that == null) return -1.0;
		double dx = that.x - x;
		double dz = that.z - z;
		return dx * dx + dz * dz;
	}

	public double distanceSquaredXY(double x2, double y2) {
		double dx = x2 - x;
		double dy = y2 - y;
		return dx * dx + dy * dy;
	}

	public double distanceXY(Marker2 marker) {
		return marker == null ? -1d : Math.sqrt(distanceSquaredXY(marker));
	}

	public double distanceSquaredXY(Marker2 that) {
		if (that == null) return -1d;
		double dx = that.x - x;
		double dy = that.y - y;
		return dx * dx + dy * dy;
	}

	/**
	 * Euclidean distance to another point in all three dimensions (X, Y, Z).
	 *
	 * @param p3 the other point
	 * @return Euclidean distance
	 */
	public double distanceTo3D(Marker2 p3) {
		return Math.sqrt(distanceSquaredTo(p3));
	}

	/** @see #squaredDistance(Point32, Point32) */
	public double distanceSquaredTo(Point32 p3) {
		return squaredDistance(this, p3);
	}

	/**
	 * Overwrites this marker's position with another marker's position.
	 * This is a vector assignment (not identity copy).
	 *
	 * @param that source marker; position is read from this
	 */
	public void setPositionFrom(Marker2 that) {
		assign(that.x, that.y, that.z);
	}

	public void setPositionFromPoint(Point32 p32) {
		assign(p32.x(), p32.y(), p32.z());
	}

	/**
	 * Checks whether this marker and {@code that} fall into the same integer grid cell
	 * at the given scale.
	 *
	 * <p>Multiplies positions by {@code blockSize}, truncates them to integers and compares
	 * the resulting integer coordinates.</p>
	 *
	 * @param that      other point to compare
	 * @param blockSize factor applied to the coordinates before truncation
	 * @return true if both points truncate to the same integer cell
	 */
	public boolean isSameCell(Point32 that, int blockSize) {
		// The cast truncates toward zero, so coordinates just either side of 0, such as -0.4 and
		// 0.4 at blockSize 1, land in the same cell.
		return ((int) (x * blockSize)) == ((int) (that.x() * blockSize))
			&& ((int) (y * blockSize)) == ((int) (that.y() * blockSize))
			&& ((int) (z * blockSize)) == ((int) (that.z() * blockSize));
	}

	/**
	 * Creates a visual sphere at this marker's position in the JavaFX scene,
	 * using this marker's color.
	 *
	 * @param radius sphere radius
	 */
	public FxSphere toSphere(double radius) {
		return new FxSphere(radius, color).setXYZ(this);
	}

	@Override
	public String toString() {
		return formatPosition();
	}

	/**
	 * Format the x value to 4 decimal places as a string
	 *
	 * @return the formatted x value, as a string
	 */
	public String formatX() {
		return format4(x);
	}

	/**
	 * Format the y value to 4 decimal places as a string
	 *
	 * @return the formatted y value, as a string
	 */
	public String formatY() {
		return format4(y);
	}

	/**
	 * Format the z value to 4 decimal places as a string
	 *
	 * @return the formatted z value, as a string
	 */
	public String formatZ() {
		return format4(z);
	}

	/**
	 * Format the x value to 3 decimal places as a string
	 *
	 * @return the formatted x value, as a string
	 */
	public String formatXShort() {
		return format3(x);
	}

	/**
	 * Format the y value to 3 decimal places as a string
	 *
	 * @return the formatted y value, as a string
	 */
	public String formatYShort() {
		return format3(y);
	}

	/**
	 * Format the z value to 3 decimal places as a string
	 *
	 * @return the formatted z value, as a string
	 */
	public String formatZShort() {
		return format3(z);
	}

	public String formatPosition() {
		return String.format("(%.3f, %.3f, %.3f)", x, y, z);
	}

	public String formatWithSeparator(String sep) {
		return formatCoords3(x, y, z, sep);
	}

	public String formatPositionShort() {
		return String.format("(%.2f, %.2f, %.2f)", x, y, z);
	}

	public String formatPositionPadded() {
		// Adds a space before non-negative values so columns line up with the minus sign of
		// negative values.
		String postXPad = x < 0 ? "" : " ";
		String postYPad = y < 0 ? "" : " ";
		String postZPad = z < 0 ? "" : " ";
		return String.format("(" + postXPad + "%.2f, " + postYPad + "%.2f, " + postZPad + "%.2f)", x, y, z);
	}

	public String formatRotation() {
		if (rotation != null && rotation.length == 4) {
			return String.format("(%.2f, %.2f, %.2f, %.2f)", rotation[0], rotation[1], rotation[2], rotation[3]);
		}
		return "";
	}

	/**
	 * Computes and returns the midpoint between this marker and {@code that}
	 * as a new {@code Marker2}.
	 *
	 * @param that other marker
	 * @return new marker at the midpoint
	 * @see #midpoint(Marker2, Marker2)
	 */
	public Marker2 midpointWith(Marker2 that) {
		return midpoint(this, that);
	}

	public Point2 toLabelRecord() {
		return new Point2(name, this);
	}

	public Point2 toNamedRecord(String name) {
		return new Point2(name, this);
	}

	/** @return true if this marker's type is one of the enabled types; {@code other} is not used */
	public boolean isTypeIncluded(boolean unlabeled, boolean labeled, boolean rigidBody, boolean other, boolean markerSet) {
		// Operator precedence groups each "flag && type check" pair, so this is an OR of the four
		// enabled-type tests.
		return unlabeled && type == UNLABELED || labeled && type == LABELED || rigidBody && type == RIGID_BODY || markerSet && type == MARKER_SET;
	}

	/**
	 * Returns a detailed description of this marker including position,
	 * type, rotation (if rigid body), and masked status.
	 *
	 * <p>Format: {@code "P(x, y, z) TypeName #id NamePart Q(qx, qy, qz, qw) MASKED"}</p>
	 *
	 * @return human-readable multi-part description string
	 */
	public String describe() {
		String description = ("P" + formatPositionPadded()
				+ ' ' + typeName()
				+ " " + '#' + markerId
				+ (FluentString.isNullOrEmpty(name) ? "" : (' ' + name)));
		if (isRigidBody())
			description += " Q" + formatRotation();
		if (masked)
			description += " MASKED";
		return description;
	}// end describe

	// --- Static helpers ---

	/** Format a number to 4 decimal places as a string */
	public static String format4(double d) {
		return String.format("%.4f", d);
	}

	/** Format a number to 3 decimal places as a string */
	public static String format3(double d) {
		return String.format("%.3f", d);
	}

	/**
	 * Format X, Y, and Z coordinates with a separator.
	 *
	 * @param x   X value
	 * @param y   Y value
	 * @param z   Z value
	 * @param sep separator between values (e.g. ", ", "; ", "\n")
	 * @return formatted string like "1.000, 2.000, 3.000"
	 */
	public static String formatCoords3(double x, double y, double z, String sep) {
		return format3(x) + sep + format3(y) + sep + format3(z);
	}

	/** Format X, Y, and Z coordinates with a separator (4 decimal places) */
	public static String formatCoords4(double x, double y, double z, String sep) {
		return format4(x) + sep + format4(y) + sep + format4(z);
	}

	/**
	 * Calculates the interior angle in degrees at {@code vertex} between the two
	 * rays from vertex\u2192{@code from} and vertex\u2192{@code to}.
	 *
	 * <p>A cosine above 1 or below -1, caused by floating-point rounding, returns
	 * 0 or 180 respectively instead of passing an invalid value to {@code acos}.</p>
	 *
	 * @param from   source marker (the "A" end of the angle ray)
	 * @param vertex central marker \u2014 the apex of the angle
	 * @param to     end marker (the "B" end of the angle ray)
	 * @return interior angle in degrees, in the range [0, 180]
	 */
	public static double angleAtVertex(Marker2 from, Marker2 vertex, Marker2 to) {
		double vx = vertex.x();
		double vy = vertex.y();
		double vz = vertex.z();
		double ux = from.x() - vx;
		double uy = from.y() - vy;
		double uz = from.z() - vz;
		double vx2 = to.x() - vx;
		double vy2 = to.y() - vy;
		double vz2 = to.z() - vz;

		double dot = ux * vx2 + uy * vy2 + uz * vz2;
		double magUSquared = ux * ux + uy * uy + uz * uz;
		double magVSquared = vx2 * vx2 + vy2 * vy2 + vz2 * vz2;

		// When either ray has zero length this divides by zero and gives NaN, which is neither
		// above 1 nor below -1 and so reaches acos.
		double cosTheta = dot / Math.sqrt(magUSquared * magVSquared);
		if (cosTheta > 1.0) {
			return 0.0;
		} else if (cosTheta < -1.0) {
			return 180.0;
		} else {
			return Math.toDegrees(Math.acos(cosTheta));
		}
	}

	public static Marker2 midpoint(Marker2 a, Marker2 b) {
		return new Marker2((a.x + b.x) / 2.0, (a.y + b.y) / 2.0, (a.z + b.z) / 2.0);
	}

	public static double squaredNorm3(double dx, double dy, double dz) {
		return dx * dx + dy * dy + dz * dz;
	}

	public static double squaredNorm2(double dx, double dy) {
		return dx * dx + dy * dy;
	}

	public static double squaredDistance(Point32 p1, Point32 p2) {
		return squaredNorm3(p1.x() - p2.x(), p1.y() - p2.y(), p1.z() - p2.z());
	}

	/** Finds the lowest (smallest y) non-masked marker in the array */
	public static Marker2 lowestPoint(Marker2... markers) {
		// A null or empty array returns null; if every marker is masked the result is also null.
		if (null == markers || markers.length == 0) {
			return null;
		}
		Marker2 lowest = null;
		for (int i = 0; i < markers.length; i++) {
			if (markers[i].isMasked()) {
				continue;
			}
			if (lowest == null || markers[i].y < lowest.y) {
				lowest = markers[i];
			}
		}
		return lowest;
	}

	/** Centroid calculated from the first {@code count} non-masked markers in the array */
	public static Marker2 centroid(int count, Marker2... markers) {
		if (markers == null || markers.length == 0) {
			return null;
		}
		Marker2 centroid = new Marker2(0d, 0d, 0d);
		int n = 0;
		// Loops up to count, not markers.length, so count must not exceed the array length.
		for (int i = 0; i < count; i++) {
			if (markers[i].isMasked()) {
				continue;
			}
			n++;
			centroid.add(markers[i]);
		}
		// Returns null when all counted markers are masked, instead of dividing by zero.
		return n == 0 ? null : centroid.multiplyCopy(1d / n);
	}

	/**
	 * Varargs pass-through — avoids {@code new Marker2[]{...}} syntax at call sites.
	 *
	 * @param markers markers to collect into an array
	 * @return the markers as an array
	 */
	public static Marker2[] arrayOf(Marker2... markers) {
		return markers;
	}

	public static FxSphere[] toSpheres(double defaultRadius, Marker2... markers) {
		FxSphere[] spheres = new FxSphere[markers.length];
		for (int i = 0; i < markers.length; i++) {
			// A positive defaultRadius overrides every marker's own radius; zero or negative falls
			// back to each marker's radius.
			spheres[i] = markers[i].toSphere((defaultRadius > 0 ? defaultRadius : markers[i].radius));
		}
		return spheres;
	}

	/**
	 * Creates and returns a new array of freshly-initialised markers.
	 *
	 * @param length number of markers to allocate
	 * @return array of new markers, each with marker ID -1
	 */
	public static Marker2[] newMarkers(final int length) {
		final Marker2[] markers = new Marker2[length];
		for (int i = 0; i < length; i++) {
			markers[i] = new Marker2(-1);
		}
		return markers;
	}

}// end Marker2
