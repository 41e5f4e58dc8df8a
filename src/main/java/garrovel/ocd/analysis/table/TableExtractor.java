package garrovel.ocd.analysis.table;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import garrovel.common.collection.DocumentList;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDPath;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.Bounds3;

/**
 * Finds tables on a page and writes them into it. The methods: 0, an empty one-cell structure
 * on the selection; 1, the grid drawn by the page's ruling lines (thin paths and the sides of
 * rectangles); 2, the grid of the texts' projections, rows from lines that overlap vertically
 * and columns from the gaps of at least a font size between texts; 3, the ruling lines, else
 * the projections. Boxes given to extract make the cells themselves.
 */
public class TableExtractor implements Iterable<TableDescriptor>
{
	/**
	 * Edges closer than this are one edge, and a path no thicker than this is a ruling line.
	 */
	private static final float TOLERANCE = 2;

	/** Fewer cells than this are no table. */
	public int minCells = 2;

	private final DocumentList<TableDescriptor> descriptors = new DocumentList<>();
	private OCDPage page;

	public DocumentList<TableDescriptor> descriptors() { return descriptors; }

	@Override
	public Iterator<TableDescriptor> iterator() { return descriptors.iterator(); }

	public void reset() { descriptors.clear(); }

	/** @param surface where to look, or null for the whole page */
	public void extract(OCDPage page, Bounds3 surface, int method, Bounds3... boxes)
	{
		this.page = page;
		// Given boxes override the method; method 0 without a surface adds nothing.
		if(boxes.length > 0)
			add(grid(Arrays.asList(boxes)));
		else if(method == 0)
		{
			if(surface != null) add(grid(List.of(surface)));
		}
		else
		{
			// Method 3 and above falls back to projections only when ruling lines added no table
			// in this call; tables from earlier calls stay until reset.
			int before = descriptors.size();
			if(method != 2) segments(page, surface);
			if(method == 2 || (method >= 3 && descriptors.size() == before)) projections(page, surface);
		}
	}

	/**
	 * Builds a table in the parent from cell frames (Bounds3 or arrays of them) and moves each
	 * paintable into the cell that holds its centre; the replaced table, if any, is removed.
	 */
	public OCDTable extract(List<?> cells, List<? extends OCDPaintable> children, OCDNode parent, OCDTable replaced)
	{
		// Elements that are neither Rectangle2D nor arrays of it are ignored.
		List<Rectangle2D> frames = new ArrayList<>();
		for(Object c : cells)
			if(c instanceof Rectangle2D[]) frames.addAll(Arrays.asList((Rectangle2D[])c));
			else if(c instanceof Rectangle2D) frames.add((Rectangle2D)c);
		if(replaced != null) replaced.remove();
		// A page parent takes the table into its content node.
		OCDTable table = build(parent instanceof OCDPage ? ((OCDPage)parent).content() : parent, grid(frames));
		// Iterates a copy, as place takes each node out of its parent, which may own this list.
		for(OCDPaintable p : new ArrayList<OCDPaintable>(children))
			place(table, p);
		return table;
	}

	public void saveTable(TableDescriptor table)
	{
		// Needs a prior extract call to know the page.
		if(table == null || page == null) return;
		List<Rectangle2D> frames = new ArrayList<>();
		for(CellDescriptor c : table.getCells()) frames.add(c.bounds);
		CreateTable(page, frames.toArray(new Rectangle2D[0]));
		descriptors.remove(table);
	}

	public void saveTables()
	{
		// A copy, since saveTable removes each descriptor from the list.
		for(TableDescriptor t : new ArrayList<>(descriptors)) saveTable(t);
	}

	/** A table of the boxes as cells on the page, taking in the paragraphs whose centre they hold. */
	public static OCDTable CreateTable(OCDPage page, Rectangle2D... boxes)
	{
		OCDTable table = build(page.content(), grid(Arrays.asList(boxes)));
		for(OCDTextBlock block : new ArrayList<>(page.blocks()))
			if(!(block.parent() instanceof OCDTableCell)) place(table, block);
		return table;
	}

	private void add(TableDescriptor t)
	{
		if(t.getCells().size() >= minCells) descriptors.add(t);
	}

	private static OCDTable build(OCDNode parent, TableDescriptor grid)
	{
		OCDTable table = new OCDTable(parent);
		for(CellDescriptor c : grid.getCells())
			table.addCell(c.row, c.col, c.colSpan, c.bounds).setRowSpan(c.rowSpan);
		if(parent instanceof OCDGroup) addTo((OCDGroup<?>)parent, table);
		return table;
	}

	@SuppressWarnings("unchecked")
	private static void addTo(OCDGroup<?> group, OCDPaintable node)
	{
		((OCDGroup<OCDPaintable>)group).add(node);
	}

	private static void place(OCDTable table, OCDPaintable p)
	{
		Bounds3 b = p.bounds();
		// The first cell holding the centre wins; a node whose centre is in no cell is left in
		// place.
		for(OCDTableCell cell : table)
			if(cell.bounds().contains(b.getCenterX(), b.getCenterY()))
			{
				p.remove();
				cell.add(p);
				return;
			}
	}

	/** Rows and columns from the distinct edges of the frames; a frame spans the edges it covers. */
	private static TableDescriptor grid(List<? extends Rectangle2D> frames)
	{
		// Frames at x 0..100 and 101..200 give xs 0, 100, 200: 101 is within TOLERANCE of 100 and
		// merges into it, so the second frame is column 1, span 1.
		List<Float> xs = new ArrayList<>(), ys = new ArrayList<>();
		for(Rectangle2D r : frames)
		{
			edge(xs, (float)r.getMinX());
			edge(xs, (float)r.getMaxX());
			edge(ys, (float)r.getMinY());
			edge(ys, (float)r.getMaxY());
		}
		xs.sort(null);
		ys.sort(null);
		TableDescriptor t = new TableDescriptor();
		for(Rectangle2D r : frames)
		{
			CellDescriptor c = new CellDescriptor(new Bounds3(r));
			c.row = index(ys, (float)r.getMinY());
			c.col = index(xs, (float)r.getMinX());
			// A frame thinner than TOLERANCE still spans one row and one column.
			c.rowSpan = Math.max(1, index(ys, (float)r.getMaxY()) - c.row);
			c.colSpan = Math.max(1, index(xs, (float)r.getMaxX()) - c.col);
			t.getCells().add(c);
		}
		return t;
	}

	private static void edge(List<Float> edges, float v)
	{
		// The first value seen stands for all later ones within TOLERANCE.
		if(index(edges, v) < 0) edges.add(v);
	}

	private static int index(List<Float> edges, float v)
	{
		for(int i = 0; i < edges.size(); i++)
			if(Math.abs(edges.get(i) - v) <= TOLERANCE) return i;
		return -1;
	}

	/** The cells between consecutive edges. */
	private static List<Rectangle2D> cells(List<Float> xs, List<Float> ys)
	{
		List<Rectangle2D> cells = new ArrayList<>();
		// n edges make n-1 intervals; 3 xs and 3 ys give 4 cells, row by row.
		for(int j = 0; j + 1 < ys.size(); j++)
			for(int i = 0; i + 1 < xs.size(); i++)
				cells.add(new Bounds3(xs.get(i), ys.get(j), xs.get(i + 1) - xs.get(i), ys.get(j + 1) - ys.get(j)));
		return cells;
	}

	private void segments(OCDPage page, Bounds3 surface)
	{
		List<Bounds3> rules = new ArrayList<>();
		for(OCDPath path : page.content().allPaths())
		{
			Bounds3 b = path.bounds();
			if(surface != null && !surface.intersects(b)) continue;
			// A thicker path, such as a drawn rectangle, contributes its four sides as
			// zero-thickness rules.
			if(b.height() <= TOLERANCE || b.width() <= TOLERANCE) rules.add(b);
			else
			{
				rules.add(new Bounds3(b.x, b.y, b.width, 0));
				rules.add(new Bounds3(b.x, b.y + b.height, b.width, 0));
				rules.add(new Bounds3(b.x, b.y, 0, b.height));
				rules.add(new Bounds3(b.x + b.width, b.y, 0, b.height));
			}
		}
		// rules that touch make one table
		while(!rules.isEmpty())
		{
			// Flood fill: rules added to the group are themselves searched for neighbours in later
			// turns of the loop.
			List<Bounds3> group = new ArrayList<>(List.of(rules.remove(0)));
			for(int i = 0; i < group.size(); i++)
			{
				Bounds3 g = group.get(i);
				Rectangle2D near = new Rectangle2D.Double(g.x - TOLERANCE, g.y - TOLERANCE, g.width + 2 * TOLERANCE, g.height + 2 * TOLERANCE);
				for(Iterator<Bounds3> it = rules.iterator(); it.hasNext(); )
				{
					Bounds3 r = it.next();
					// The 0.01 pad gives zero-width rules an area, since Rectangle2D.intersects is
					// false for an empty rectangle.
					if(near.intersects(r.x - 0.01, r.y - 0.01, r.width + 0.02, r.height + 0.02)) { group.add(r); it.remove(); }
				}
			}
			List<Float> xs = new ArrayList<>(), ys = new ArrayList<>();
			// Horizontal rules give row edges, vertical ones column edges; a short dot gives
			// neither.
			for(Bounds3 r : group)
				if(r.height() <= TOLERANCE && r.width() > TOLERANCE) edge(ys, (float)r.getCenterY());
				else if(r.width() <= TOLERANCE && r.height() > TOLERANCE) edge(xs, (float)r.getCenterX());
			xs.sort(null);
			ys.sort(null);
			// The grid spans every edge of the group, needing at least two of each.
			if(xs.size() >= 2 && ys.size() >= 2) add(grid(cells(xs, ys)));
		}
	}

	private void projections(OCDPage page, Bounds3 surface)
	{
		List<Bounds3> boxes = new ArrayList<>();
		// The largest font size on the surface is the smallest gap that separates columns.
		float fs = 0;
		for(OCDText t : page.content().allTexts())
		{
			Bounds3 b = t.bounds();
			// Texts count by their centre in the surface, while ruling lines count if they only
			// touch it.
			if(t.isEmpty() || (surface != null && !surface.contains(b.getCenterX(), b.getCenterY()))) continue;
			boxes.add(b);
			fs = Math.max(fs, t.fontsize());
		}
		if(boxes.isEmpty()) return;
		// Rows join only lines that overlap strictly; lines that just touch stay apart.
		List<float[]> rows = spans(boxes, false, 0), cols = spans(boxes, true, fs);
		if(rows.size() < 2 || cols.size() < 2) return;
		List<Float> xs = new ArrayList<>(), ys = new ArrayList<>();
		xs.add(cols.get(0)[0]);
		// Inner edges lie mid-gap: columns 10..50 and 70..120 give xs 10, 60, 120.
		for(int i = 1; i < cols.size(); i++) xs.add((cols.get(i - 1)[1] + cols.get(i)[0]) / 2);
		xs.add(cols.get(cols.size() - 1)[1]);
		ys.add(rows.get(0)[0]);
		for(int i = 1; i < rows.size(); i++) ys.add((rows.get(i - 1)[1] + rows.get(i)[0]) / 2);
		ys.add(rows.get(rows.size() - 1)[1]);
		add(grid(cells(xs, ys)));
	}

	/** The covered intervals of the boxes on one axis, apart by more than gap. */
	private static List<float[]> spans(List<Bounds3> boxes, boolean horizontal, float gap)
	{
		List<float[]> spans = new ArrayList<>();
		for(Bounds3 b : boxes)
			spans.add(horizontal ? new float[] { b.minX(), b.maxX() } : new float[] { b.minY(), b.maxY() });
		spans.sort((a, b) -> Float.compare(a[0], b[0]));
		List<float[]> merged = new ArrayList<>();
		for(float[] s : spans)
		{
			float[] last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
			if(last != null && s[0] - last[1] < gap) last[1] = Math.max(last[1], s[1]);
			else merged.add(s.clone());
		}
		return merged;
	}
}
