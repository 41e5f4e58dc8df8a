/*
 * Groups canonizer paths into one node that takes its z-order from the first path and keeps the
 * union of the bounds of all its paths.
 */
package garrovel.ocd.analysis.path;

import garrovel.ocd.object.OCDGroup;

import unnamed.Bounds3;

public class CanonizerGroup extends OCDGroup<CanonizerPath>
	{
	protected Bounds3    bounds    = null;

	protected CanonizerGroup(CanonizerPath first)
		{
		super("graphics", null);

		this.add(first);

		this.zOrder = first.zOrder;
		}

	@Override
	public void add(CanonizerPath cp)
		{
		super.add(cp);

		// The first path's bounds start the union, and each later path widens it.
		this.bounds = bounds == null ? cp.bounds() : bounds.union(cp.bounds());
		}

	}
