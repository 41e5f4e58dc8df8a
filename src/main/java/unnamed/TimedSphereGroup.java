package unnamed;

import java.util.Iterator;

import garrovel.common.Utils;
import garrovel.common.fx.virtual.shapes.FxSphere;

public class TimedSphereGroup extends SphereRenderer
{
	private int maxAge;
	private double shrinkScale = 0.8;


	public TimedSphereGroup (int maxAge_)
	{
		maxAge = maxAge_;
	}


	public void sync (SphereRenderer src, boolean includeThisFrame)
	{
		if (!includeThisFrame)
		{
			if (!getChildren().isEmpty())
			{
				clear();
			}
			return;
		}

		// A non-positive maxAge keeps no spheres.
		if (maxAge <= 0 && !getChildren().isEmpty())
		{
			clear();
			return;
		}

		long now = Utils.currentTimeMillis();
		Iterator newSpheres = src.iterator();
		Iterator<FxSphere> oldSpheres = iterator();

		// detect new or recycled spheres by age
		while (oldSpheres.hasNext())
		{
			FxSphere old;
			// Only spheres older than maxAge are replaced or discarded; younger ones persist.
			if ((old = oldSpheres.next()).deltaTime(now) > maxAge)
			{
				// update existing sphere with new sphere (not the same, these get recycled)
				if (newSpheres.hasNext())
				{
					Sphere2 sphere = (Sphere2) newSpheres.next();
					old
						.update(sphere)
						.timestamp(now)
						.scale(shrinkScale);
				}
				else
				{
					// dispose of unused sphere
					oldSpheres.remove();
					pool.add(old);
				}
			}
		}

		// append new spheres to buffer if reusable set was depleted
		while (newSpheres.hasNext())
		{
			FxSphere n = (FxSphere) newSpheres.next();
			add(createSphere(n.radius())
				.material(n.getMaterial())
				.setXYZ(n.x(), n.y(), n.z())
				.timestamp(now)
				.scale(shrinkScale));
		}

		// shrink all spheres by age
		for (Object child : this)
		{
			FxSphere s = (FxSphere) child;
			s
				.scale(shrinkScale-(shrinkScale*(((double) s.deltaTime(now))/((double) maxAge))/2));
		}
	}


}
