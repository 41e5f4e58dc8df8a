/*
 * Tracks one named marker over time and shows it as a colored sphere plus a faint black cylinder
 * at the marker's x and z with y at 0. update or updateFromHead feeds each frame's position into
 * the Trail. refreshFX later moves both shapes onto the Trail's current marker on the FX thread,
 * and draws nothing while there is none. missing and markerCount record what the last update
 * found.
 */
package unnamed;

import javafx.scene.paint.Color;

import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.virtual.shapes.FxCylinder;
import garrovel.common.fx.virtual.shapes.FxSphere;
import garrovel.common.graphics.Color3;

/**
 * Marker group: sphere (marker), cylinder and trail
 */
public class MarkerGroup extends FxGroup
{
	public OptiTrackApp source;
	public FxSphere sphere;
	public FxCylinder cylinder;
	public Trail track;

	public boolean missing = true;
	public Color color;
	public int markerCount = 0;


	public MarkerGroup (OptiTrackApp source_, String name_, int bufferLength, Color c, double d)
	{
		super(name_);
		source = source_;
		color = c;

		sphere = new FxSphere(d, c);
		cylinder = new FxCylinder(d, 0.05)
			.color(Color3.BLACK.alpha(0.2));

		track = new Trail(bufferLength);
		set(sphere, cylinder);
	}


	public double positionAt (double t)
	{
		// Scales t by the source's session status and truncates it to an int step; e.g. t=0.5 with
		// status 200 asks the trail for step 100.
		return track.maxStep((int) (source.sessionStatus()*t));
	}


	public MarkerGroup setRadius (double d)
	{
		cylinder.radius(d);
		return this;
	}


	public void reset ()
	{
		track.reset();
	}


	public Marker2 getMarker ()
	{
		return track.current();
	}


	public Point32 getCenter ()
	{
		Marker2 point2;
		return (point2 = getMarker()) == null ? new Vec3() : new Vec3(point2.x, 0.0, point2.z);
	}


	public MarkerGroup setPosition (double x, double y, double z)
	{
		track.set(x, y, z);
		return this;
	}


	public MarkerGroup setPosition (Point32 point)
	{
		return setPosition(point.x(), point.y(), point.z());
	}


	public void setLocation (Point32 point)
	{
		track.current().setPositionFromPoint(point);
	}


	/**
	 * move tracker to merged cluster
	 */
	public void update (CaptureFrame frame)
	{
		// Takes the largest cluster (clustered with parameter 0.4) that matches this group's name
		// and color; a null result still advances the trail.
		PointCluster cluster = frame
			.clusterMarkers(0.4)
			.findLargest(name, color);

		missing = cluster == null;
		markerCount = missing ? 0 : cluster.pointCount;
		track.advance(cluster, 0.0);
	}


	/**
	 * move tracker to skeleton head
	 */
	public void updateFromHead (CaptureFrame frame)
	{
		Marker2 head = null;
		// If several rigid bodies match "Head", the last one in the list is used.
		for (RigidBody body : frame.rigidBodies)
		{
			if (body.matchesName("Head"))
			{
				head = body.marker;
			}
		}

		missing = head == null;
		markerCount = missing ? 0 : 1;
		Marker2 point2;
		// Only a non-null marker returned by advance is relabeled with this group's name and
		// color.
		if ((point2 = track.advance(head, 0.95)) != null)
		{
			point2.setNameAndColor(name, color);
		}
	}


	@Override
	public void refreshFX ()
	{
		Marker2 marker;
		if ((marker = getMarker()) != null)
		{
			// The runnable works on the marker fetched above, not on whatever the trail holds when
			// it runs.
			Fx.Run(()->
			{
				sphere
					.color(color)
					.setXYZ(marker);
				cylinder
					.setXYZ(marker.x, 0.0, marker.z);
			});
		}
	}


	@Override
	public String toString ()
	{
		Marker2 marker = getMarker();

		// stats
		return name+(marker == null
			? "null"
			: marker.formatPositionShort()+"["+track.size)+"] "+
		markerCount+(markerCount > 0
			? " markers"
			: " marker");
	}

}// end class
