package garrovel.ocd.object;

import java.util.ArrayList;
import java.util.List;

import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;

import unnamed.Bounds3;

/**
 * A table: cells placed on a grid of rows and columns, a cell spanning several of them.
 */
public class OCDTable extends OCDGroup<OCDTableCell>
{
	public static final String TYPE = "table";

	protected int rows, cols;
	protected String tableID;

	public OCDTable(OCDNode parent)
	{
		super(TYPE, parent);
	}

	public int rows() { return rows; }
	public int cols() { return cols; }
	public void setRows(int rows) { this.rows = rows; }
	public void setCols(int cols) { this.cols = cols; }
	public int getNumberOfRows() { return rows; }
	public void setNumberOfColumns(int cols) { this.cols = cols; }
	public void increaseNumberOfRows(int n) { rows += n; }
	public String getTableID() { return tableID; }
	public void setTableID(String id) { tableID = id; }
	public int nbOfCells() { return children.size(); }

	@Override
	public void add(OCDTableCell cell)
	{
		super.add(cell);
		// The grid only grows to cover the cell's last row and column; it never shrinks here.
		rows = Math.max(rows, cell.rowEnd() + 1);
		cols = Math.max(cols, cell.colEnd() + 1);
	}

	/** Adds a row of empty cells under the last row, one a column. */
	public void addRow()
	{
		Bounds3 b = box();
		// New cells take the mean row height, or 20 in an empty table, and start at the bottom
		// edge of the table box.
		float h = rows == 0 ? 20 : b.height / rows;
		float[] w = colWidths(10);
		float x = b.x;
		for (int c = 0; c < cols; c++)
		{
			OCDTableCell cell = new OCDTableCell(this);
			cell.setRow(rows);
			cell.setColumn(c);
			cell.setFrame(new Bounds3(x, b.y + b.height, w[c], h));
			x += w[c];
			// super.add skips the grid growth of add(); rows rises once, after the loop.
			super.add(cell);
		}
		rows++;
	}

	/** A new cell at the row and column, spanning columns, in the frame. */
	public OCDTableCell addCell(int row, int col, int colSpan, Bounds3 frame)
	{
		OCDTableCell c = new OCDTableCell(this);
		c.setRow(row);
		c.setColumn(col);
		c.setColumnSpan(colSpan);
		c.setFrame(frame);
		add(c);
		return c;
	}

	/** Gives each cell that holds a labelled point the label as class name. */
	public void setCellClassnames(Iterable<? extends unnamed.VectorPoint> points)
	{
		for (unnamed.VectorPoint p : points)
			if (p.getLabel() != null)
				for (OCDTableCell c : children)
					if (c.box().contains(p)) c.setClassname(p.getLabel());
	}

	public int maxColIndex()
	{
		int m = -1;
		for (OCDTableCell c : children) m = Math.max(m, c.colEnd());
		return m;
	}

	/** The cell that starts at the row and column, null where a span covers it or none is. */
	public OCDTableCell cellAt(int row, int col)
	{
		for (OCDTableCell c : children)
			if (c.row() == row && c.col() == col) return c;
		return null;
	}

	/** The cells that cover the row, by column. */
	public OCDTableCell[] rowAt(int row)
	{
		return rowAt(row, cols);
	}

	public OCDTableCell[] rowAt(int row, int n)
	{
		OCDTableCell[] r = new OCDTableCell[n];
		for (OCDTableCell c : children)
			if (c.in(row, row, 0, n - 1))
				for (int i = c.col(); i <= c.colEnd() && i < n; i++)
					if (r[i] == null) r[i] = c;
		return r;
	}

	public String textAt(int row, int col)
	{
		// Widened to col + 1, so a column past cols stays inside the array.
		OCDTableCell[] r = rowAt(row, Math.max(cols, col + 1));
		return r[col] == null ? "" : r[col].text(true);
	}

	public String[] texts(int row, boolean multiline)
	{
		OCDTableCell[] r = rowAt(row);
		String[] s = new String[r.length];
		for (int i = 0; i < r.length; i++) s[i] = r[i] == null ? "" : r[i].text(!multiline);
		return s;
	}

	/** Gives the cell the columns of its right neighbour, which goes. */
	public void mergeWithRight(OCDTableCell cell)
	{
		OCDTableCell right = null;
		for (OCDTableCell c : children)
			if (c.col() == cell.colEnd() + 1 && c.overlapsRow(cell)) right = c;
		if (right == null) return;
		// Iterates a copy, because moving children changes the right cell's list.
		for (OCDPaintable p : new ArrayList<>(right.children())) cell.add(p);
		cell.setColumnSpan(cell.colSpan() + right.colSpan());
		// The frame is set only when either cell has one, to the union of both boxes.
		if (cell.frame != null || right.frame != null) cell.setFrame(union(cell.box(), right.box()));
		remove(right);
	}

	/** Gathers the texts and lines lying loose in the cells into paragraphs. */
	public OCDTable blockize()
	{
		for (OCDTableCell cell : children)
		{
			OCDTextBlock block = null;
			// Iterates a copy, because texts are removed from the cell.
			for (OCDPaintable p : new ArrayList<>(cell.children()))
			{
				if (!p.isText() && !p.isTextLine()) continue;
				if (block == null) block = new OCDTextBlock(cell);
				cell.remove(p);
				if (p.isTextLine()) block.add(p.asTextLine());
				else
				{
					// Loose texts join the last line, so a text that follows a line goes on that
					// line.
					OCDTextLine l = block.isEmpty() ? block.newLine() : block.last();
					l.add(p.asText());
				}
			}
			// The block goes after the cell's remaining children.
			if (block != null) cell.add(block);
		}
		return this;
	}

	/**
	 * Sets the row and column counts from the cells; the tolerance is the least size kept for
	 * a column, in page units.
	 */
	public void pack(int tolerance)
	{
		// Counts are rebuilt from scratch, so empty trailing rows or columns drop.
		rows = 0;
		cols = 0;
		for (OCDTableCell c : children)
		{
			rows = Math.max(rows, c.rowEnd() + 1);
			cols = Math.max(cols, c.colEnd() + 1);
		}
	}

	/** The width of each column, from the cells that span one column; min where none does. */
	public float[] colWidths(double min)
	{
		float[] w = new float[cols];
		for (OCDTableCell c : children)
			if (c.colSpan() == 1 && c.col() < cols) w[c.col()] = Math.max(w[c.col()], c.box().width);
		for (int i = 0; i < w.length; i++) if (w[i] <= 0) w[i] = (float) min;
		return w;
	}

	/** The last row whose cells all end above y, -1 when the first one does not. */
	public int maxRow(double y)
	{
		int max = rows - 1;
		for (OCDTableCell c : children)
			if (c.box().maxY() > y) max = Math.min(max, c.row() - 1);
		return max;
	}

	/** Moves the rows after the given one to a new table, which the caller places. */
	public OCDTable splitNewTableAfterRow(int row)
	{
		OCDTable t = new OCDTable(parent());
		t.tableID = tableID;
		t.cols = cols;
		List<OCDTableCell> moved = new ArrayList<>();
		for (OCDTableCell c : children) if (c.row() > row) moved.add(c);
		// Cells leave first, then are renumbered so the first moved row becomes 0: splitting after
		// row 2 turns row 5 into 2.
		children.removeAll(moved);
		for (OCDTableCell c : moved)
		{
			c.setRow(c.row() - row - 1);
			t.add(c);
		}
		// Both counts come from the split point, not from the cells.
		t.rows = Math.max(0, rows - row - 1);
		rows = row + 1;
		return t;
	}

	public Bounds3 box()
	{
		Bounds3 b = null;
		for (OCDTableCell c : children) b = union(b, c.box());
		return b == null ? new Bounds3() : b;
	}

	@Override
	public Bounds3 bounds()
	{
		return box();
	}

	@Override
	public <N extends XmlNode> N copyTo(N node)
	{
		super.copyTo(node);
		if (node instanceof OCDTable)
		{
			((OCDTable) node).rows = rows;
			((OCDTable) node).cols = cols;
			((OCDTable) node).tableID = tableID;
		}
		return node;
	}

	@Override
	public java.util.Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		// The grid is always written, even as "0 0".
		writer.writeAttribute("grid", rows + " " + cols);
		if (tableID != null) writer.writeAttribute("table-id", tableID);
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		float[] g = toFloats(take("grid"));
		if (g.length == 2)
		{
			// Counts are parsed as floats and truncated back to ints.
			rows = (int) g[0];
			cols = (int) g[1];
		}
		tableID = take("table-id");
	}
}
