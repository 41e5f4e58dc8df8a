package garrovel.ocd.analysis.text;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import garrovel.common.collection.DocumentList;
import garrovel.ocd.object.OCDPaintable;

import unnamed.Bounds3;

/**
 * Puts page nodes in reading order by columns: nodes whose horizontal extents overlap share a
 * column, columns are read from left to right, and each column from top to bottom.
 */
public class BoxNodeSorter
{
	private final List<List<OCDPaintable>> columns = new ArrayList<>();

	public static BoxNodeSorter Get(DocumentList<OCDPaintable> nodes)
	{
		BoxNodeSorter sorter = new BoxNodeSorter();
		List<OCDPaintable> sorted = new ArrayList<>(nodes);
		// Sorted by left edge, a node starts a new column once its left edge reaches the right
		// edge of all before it; 0..50, 40..90 and 95..130 make two columns.
		sorted.sort(Comparator.comparingDouble(n -> n.bounds().minX()));
		float right = Float.NEGATIVE_INFINITY;
		for(OCDPaintable n : sorted)
		{
			Bounds3 b = n.bounds();
			if(sorter.columns.isEmpty() || b.minX() >= right)
				sorter.columns.add(new ArrayList<>());
			sorter.columns.get(sorter.columns.size() - 1).add(n);
			right = Math.max(right, b.maxX());
		}
		return sorter;
	}

	/**
	 * Keeps one column, by the page position x where it ends or begins: with before, the nodes that
	 * begin left of x, else those that begin at x or right of it.
	 */
	public void trimColumn(int x, boolean before)
	{
		for(List<OCDPaintable> column : columns)
			column.removeIf(n -> n.bounds().minX() < x != before);
	}

	public void sort()
	{
		for(List<OCDPaintable> column : columns)
			column.sort(Comparator.comparingDouble((OCDPaintable n) -> n.bounds().minY()).thenComparingDouble(n -> n.bounds().minX()));
	}

	/** Replaces the nodes of the list by the sorted ones. */
	public void update(DocumentList<OCDPaintable> nodes)
	{
		// Nodes dropped by trimColumn leave the list here.
		nodes.clear();
		for(List<OCDPaintable> column : columns)
			nodes.addAll(column);
	}
}
