/*
 * Wraps a path with cached bounds, a link to its group and an overlap score. PathCanonizer reads
 * these fields to group paths that intersect.
 */
package garrovel.ocd.analysis.path;

import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPath;

import unnamed.Bounds3;
import unnamed.Outline;

public class CanonizerPath extends OCDPath
	{
	protected CanonizerGroup    group    = null;

	protected Bounds3           bounds   = null;
	/**
	 * Holds the largest overlap with any text block, as set by PathCanonizer.merge; a path at 0.5
	 * or more stays alone in its own group.
	 */
	protected float             overlap  = 0f;

	public CanonizerPath(OCDNode parent)
		{
		super(parent);
		}

	public void refreshBounds(double inflate)
		{
		Bounds3 b = super.bounds();

		// Grows the cached bounds in proportion to the path's size; for example, a width of 10 and
		// an inflate of 0.1 give 1.
		this.bounds = b.inflate(b.width * inflate, b.height * inflate, true);
		}

	@Override
	public Bounds3 bounds()
		{
		// Computed on first use and kept until refreshBounds replaces it or a copy resets it.
		if (this.bounds == null)
			this.bounds = super.bounds();

		return this.bounds;
		}

	public CanonizerPath instance(Outline newPath)
		{
		CanonizerPath cp = this.copy();
			cp.setPath(newPath);

		return cp;
		}

	@Override
	public CanonizerPath copy()
		{
		CanonizerPath copy = new CanonizerPath(this.parent());
		this.copyTo(copy);

		copy.group    = this.group;
		// Cleared so that the copy computes its bounds from its own path, which instance replaces
		// through setPath.
		copy.bounds   = null;

		return copy;
		}

	@Override
	public String toString()
		{
		return "Overlap["+ overlap +"]\n"+ super.toString();
		}

	}
