/*
 * Draws one sphere per unmasked marker, reusing pooled spheres. Color is chosen in order: markers
 * named in the visible set get orange-red, masked ones gray, named ones their own color, and the
 * rest a status color by type.
 */
package unnamed;

import java.util.Iterator;

import javafx.scene.Node;

import garrovel.common.collection.StringFilter;
import garrovel.common.collection.StringSet;
import garrovel.common.fx.virtual.shapes.FxSphere;

public class SphereRenderer extends NodePool
{
	/**
	 * Also sets the slice count of CylinderRenderer's cylinders.
	 */
	public static int sphereSlices = 64;


	@Override
	protected void updateNode (Marker2 marker, double sphereDiameter, Iterator buffer, StringFilter visibleMarkers)
	{
		// visibleMarkers must be a StringSet; any other filter throws ClassCastException here.
		boolean highlighted = ((StringSet) visibleMarkers).contains((Object) marker.name);
		FxSphere sphere = (FxSphere) nextNode(sphereDiameter, buffer);
		sphere
			.scale(1.0)
			.setXYZ(marker)
			.radius(sphereDiameter)
			.color(highlighted
				? Palette.orangeRed
				: marker.masked
					? Palette.gray
					: marker.hasName()
						? marker.color
						: Palette.statusColor(marker.type));
	}


	protected FxSphere createSphere (double sphereDiameter)
	{
		return new FxSphere(sphereDiameter, sphereSlices);
	}


	@Override
	protected Node createNode (double value)
	{
		return createSphere(value);
	}
}
