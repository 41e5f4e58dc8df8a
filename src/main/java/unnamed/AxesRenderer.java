/*
 * Draws coordinate axes for each rigid-body marker, reusing nodes from the NodePool base class.
 * updateNode takes a reused child or a new or pooled node, turns the marker's rotation into an
 * axis and an angle, and rotates and moves the axes onto the marker's position.
 */
package unnamed;

import java.util.Iterator;

import javafx.scene.Node;

import org.apache.commons.math3.util.FastMath;

import garrovel.common.Log;
import garrovel.common.collection.ArrayUtils;
import garrovel.common.collection.StringFilter;
import garrovel.common.fx.virtual.FxAxes;

public class AxesRenderer extends NodePool
{
	/**
	 * Scratch axis that toAxisAngle overwrites on every call; it is shared by every call on this
	 * renderer.
	 */
	private double[] vector3 = new double[3];


	@Override
	protected void updateNode (Marker2 marker, double sphereDiameter, Iterator buffer, StringFilter visibleMarkers)
	{
		try
		{
			if (marker.isRigidBody())
			{
				if (marker.rotation != null
					&& marker.rotation.length >= 4)
				{
					// The diameter/10 size only matters when createNode builds a new axes node.
					// Reused or pooled nodes keep the size they were first built with.
					FxAxes axes = (FxAxes) nextNode(sphereDiameter/10, buffer);
					// toAxisAngle writes the axis into vector3 and returns the angle, which is
					// converted to degrees for rotateTranslate.
					double angle = marker.toAxisAngle(vector3);
					axes.rotateTranslate(vector3, FastMath.toDegrees(angle),
						marker.x,
						marker.y,
						marker.z);
				}
				else
				{
					Log.debug(this, ".update - unexpected quaternion: "+ArrayUtils.formatFloats(marker.rotation));
				}
			}
		}
		catch (Exception oops)
		{
			oops.printStackTrace();
		}
	}


	protected FxAxes createAxes (double sphereDiameter)
	{
		return new FxAxes(0.05, sphereDiameter);
	}


	@Override
	protected Node createNode (double value)
	{
		return createAxes(value);
	}
}
