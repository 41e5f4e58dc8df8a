package unnamed;

import java.awt.geom.Area;
import java.awt.geom.PathIterator;

import garrovel.common.collection.DocumentList;

/**
 * A list of boxes, such as the cells of a layout.
 */
public class RectList extends DocumentList<Bounds3>
{
	public RectList addRect(double x, double y, double width, double height)
	{
		add(new Bounds3(x, y, width, height));
		return this;
	}

	@Override
	public Bounds3[] toArray()
	{
		// Typed, so callers get a Bounds3[] rather than an Object[].
		return toArray(new Bounds3[0]);
	}

	public Bounds3[] bounds()
	{
		return toArray();
	}

	/**
	 * The part of the box's area that the boxes of the list cover together, 0 to 1; overlaps
	 * between them count once.
	 */
	public double coverage(Bounds3 box)
	{
		double a = box.area();
		// An empty or degenerate box counts as uncovered, which also keeps the division below from
		// being by zero.
		if (a <= 0)
			return 0;
		Area covered = new Area();
		for (Bounds3 b : this)
			covered.add(new Area(b));
		// The union comes first, so overlaps count once; then only the part inside the box is
		// kept.
		covered.intersect(new Area(box));
		return area(covered) / a;
	}

	/**
	 * The area inside the outline's straight edges (the shoelace sum over each loop).
	 */
	private static double area(Area area)
	{
		double sum = 0, x0 = 0, y0 = 0, px = 0, py = 0;
		double[] c = new double[6];
		for (PathIterator it = area.getPathIterator(null); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			if (type == PathIterator.SEG_MOVETO) {
				x0 = px = c[0];
				y0 = py = c[1];
			} else {
				// SEG_CLOSE carries no point, so the closing edge runs back to the loop's first
				// point.
				double x = type == PathIterator.SEG_CLOSE ? x0 : c[0], y = type == PathIterator.SEG_CLOSE ? y0 : c[1];
				sum += px * y - x * py;
				px = x;
				py = y;
			}
		}
		// The sign follows the loops' winding, so only its size is kept: a 2 by 3 rectangle sums
		// to 12 either way and gives 6.
		return Math.abs(sum) / 2;
	}
}
