package unnamed;

import javafx.geometry.Point3D;

import garrovel.common.collection.ArrayUtils;

public class RigidBody extends TreeNode
{
	public int rigidBodyId, instanceIndex;
	public float[] offsets;
	public float[][] samples;
	public int[] activePositions;
	public String[] names;
	public Marker2 marker;

	public RigidBody(String name)
	{
		super(name);
	}

	public RigidBody(String name, Marker2 marker)
	{
		super(name);
		this.marker = marker;
	}

	@Override
	public boolean isExpandable()
	{
		return true;
	}

	/** Removes a skeleton name from a child name if the skeleton name prefixes the child name */
	public void stripNamePrefix(Skeleton skeleton)
	{
		// Only strips when the name starts with the skeleton name followed by an underscore, e.g.
		// "Body_Hip" becomes "Hip".
		if (name.startsWith(skeleton.name + '_'))
		{
			name = name.substring(skeleton.name.length() + 1);
		}
	}

	/**
	 * Get the position of the marker
	 *
	 * @return position from the marker as a Point3D, or the origin if there is no marker
	 */
	public Point3D getPoint3D()
	{
		return marker == null ? new Point3D(0, 0, 0) : new Point3D(marker.x, marker.y, marker.z);
	}

	/** Returns the position of the marker, or the origin if there is no marker */
	public Vec3 getPosition()
	{
		return marker == null ? new Vec3(0, 0, 0) : new Vec3(marker.x, marker.y, marker.z);
	}

	public String formatPosition(int numDecimalPlaces)
	{
		Point3D position = getPoint3D();
		return String.format("(%." + numDecimalPlaces + "f,%." + numDecimalPlaces + "f,%." + numDecimalPlaces + "f)", position.getX(), position.getY(), position.getZ());
	}

	public boolean hasRotation()
	{
		return marker == null ? false : marker.hasRotation();
	}

	public double[] getRotation()
	{
		// With no marker this returns an all-zero array, which is not a valid rotation; with a
		// marker it returns the live array, possibly null.
		return marker == null ? new double[] { 0, 0, 0, 0 } : marker.rotation;
	}

	public Quaternion getQuaternion()
	{
		return Quaternion.fromArray(getRotation());
	}

	@Override
	public String toString()
	{
		// An instanceIndex of -1 or less omits the ":index" suffix.
		return "RigidBody " + rigidBodyId + (instanceIndex > -1 ? ":" + instanceIndex : "") + ' ' + name + ' ' + formatPosition(2);
	}

	public String describe()
	{
		String out = "RigidBody " + rigidBodyId + (instanceIndex > -1 ? ":" + instanceIndex : "") + ' ' + name + ' ' + formatPosition(2);
		out += ", offsets=" + ArrayUtils.format(offsets);
		out += ", activePositions=" + ArrayUtils.format(activePositions);
		out += ", names=" + ArrayUtils.join((Object[]) names);
		return out;
	}
}// end RigidBody
