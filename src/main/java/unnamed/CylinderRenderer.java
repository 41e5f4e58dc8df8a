/*
 * Draws one cylinder per skeleton bone, spanning the bone's local and world positions. Existing
 * children are reused in order, new or pooled cylinders are used once they run out, and children
 * left unreached are recycled; with enabled false, all children are recycled.
 */
package unnamed;

import java.util.Iterator;

import javafx.scene.Node;

import garrovel.common.collection.StringFilter;
import garrovel.common.fx.virtual.shapes.FxCylinder;

public class CylinderRenderer extends NodePool
{
	private MarkerPointMap boneFilter = new MarkerPointMap();


	public void updateBones (CaptureFrame frame, double cylinderRadius, StringFilter visibleMarkers, boolean enabled)
	{
		Iterator buffer = iterator();

		if (enabled)
		{
			for (Skeleton skeleton : frame.skeletons)
			{
				for (MarkerPoint bone : skeleton.fillPose(boneFilter))
				{
					if (bone.worldPosition != null)
					{
						// Dropping the exhausted iterator sends nextNode to the pool. Cylinders
						// appended after that are then never walked by this iterator or handed to
						// recycle.
						if (buffer != null && !buffer.hasNext())
						{
							buffer = null;
						}

						FxCylinder cylinder = (FxCylinder) nextNode(cylinderRadius/2, buffer);
						cylinder
							.radius(cylinderRadius/2)
							.set(bone.localPosition, bone.worldPosition);
					}
				}
			}
		}
		recycle(buffer);
	}



	protected FxCylinder createCylinder (double boneLength)
	{
		return new FxCylinder(boneLength, 1.0, SphereRenderer.sphereSlices);
	}


	@Override
	protected Node createNode (double value)
	{
		return createCylinder(value);
	}
}
