/*
 * Keeps one cylinder per rendered sphere, placed at the sphere's x and z at height radius and
 * sized to the sphere's radius. Pooled nodes are reused, and the leftovers are recycled.
 */
package unnamed;

import javafx.scene.Node;

import garrovel.common.fx.virtual.shapes.FxCylinder;
import garrovel.common.fx.virtual.shapes.FxSphere;

public class MarkerLinks
	extends NodePool
{
	public static double radius = 0.005;

	
	public void updateLinks(SphereRenderer spheres)
	{
		var pool = iterator();
		for(Object item : spheres)
		{
			FxSphere sphere = (FxSphere) item;
			// Once the pool iterator runs dry it is set to null, so nextNode receives null for
			// every later sphere.
			if ((pool != null) && !pool.hasNext()) pool = null;
			FxCylinder cy = (FxCylinder) nextNode(sphere.radius(), pool);
			cy.setXYZ(sphere.x(),radius,sphere.z()).radius(sphere.radius());
		}
		
		// Whatever remains of the iterator goes to recycle. After the pool ran dry, that is null.
		recycle(pool);
	}
	
	protected FxCylinder createCylinder(double size)
	{
		return new FxCylinder(size,radius,SphereRenderer.sphereSlices).material(Palette.shadow);
	}
	
	@Override protected Node createNode(double size)
	{
		return createCylinder(size);
	}
	

	
	

}
