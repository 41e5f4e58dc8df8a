/*
 * Holds one table cell's grid position, spans, kind and optional frame, along with the paintables
 * inside it, and reads and writes them as XML attributes. Geometry goes through box(): bounds()
 * and realBounds() both return the frame when one is set, else the content's bounds, so a set
 * frame overrides what the children measure. Text access is built on blocks(), which keeps only
 * the text-block children, in order. readAttributes consumes the same "cell", "cell-type" and
 * "frame" attributes that writeAttributes emits.
 */
package garrovel.ocd.object;

import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.lists.OCDBlocks;

import unnamed.Bounds3;

/**
 * A cell of a table: its row and column, its spans, its frame, and the paintables it holds.
 */
public class OCDTableCell extends OCDContent
{
	public static final String TYPE = "cell";

	public enum CellType { HEADER, BODY, FOOTER }

	/**
	 * The span setters keep spans at least 1, so rowEnd and colEnd are inclusive: row 2 with span
	 * 3 ends at row 4.
	 */
	protected int row, col, rowSpan = 1, colSpan = 1;
	/**
	 * Body is the default; writeAttributes omits cell-type for it, and readAttributes keeps the
	 * current type when that attribute is absent.
	 */
	protected CellType cellType = CellType.BODY;
	/** The frame of the cell, null to take the box of its content. */
	protected Bounds3 frame;

	public OCDTableCell(OCDNode parent)
	{
		super(TYPE, parent);
	}

	public OCDTable table()
	{
		OCDNode p = parent();
		// Null when the cell does not sit directly under a table.
		return p instanceof OCDTable ? (OCDTable) p : null;
	}

	public int row() { return row; }
	public int col() { return col; }
	public int rowSpan() { return rowSpan; }
	public int colSpan() { return colSpan; }
	public int rowEnd() { return row + rowSpan - 1; }
	public int colEnd() { return col + colSpan - 1; }
	public int getRow() { return row; }
	public int getColumn() { return col; }
	public int getRowSpan() { return rowSpan; }
	public int getColumnSpan() { return colSpan; }
	public void setRow(int row) { this.row = row; }
	public void setColumn(int col) { this.col = col; }
	public void setRowSpan(int span) { rowSpan = Math.max(1, span); }
	public void setColumnSpan(int span) { colSpan = Math.max(1, span); }
	public void setColSpan(int span) { setColumnSpan(span); }
	public void setRows(int row, int span) { this.row = row; setRowSpan(span); }
	public void setCols(int col, int span) { this.col = col; setColumnSpan(span); }
	public void setBox(java.awt.geom.Rectangle2D box) { setFrame(new Bounds3(box)); }
	public void setRealBounds(java.awt.geom.Rectangle2D box) { setFrame(new Bounds3(box)); }
	public CellType cellType() { return cellType; }
	public void setTableCellType(CellType type) { cellType = type; }
	public boolean isFirstRow() { return row == 0; }
	public boolean isFirstCol() { return col == 0; }
	public boolean isFirstRowOrCol() { return row == 0 || col == 0; }

	/** True when the cell covers some of the rows and columns of the range. */
	public boolean in(int rowMin, int rowMax, int colMin, int colMax)
	{
		// Inclusive interval overlap on both axes: a cell at row 1 spanning 2 (rows 1 to 2) is in
		// a range of rows 2 to 5, since rowEnd 2 >= 2 and row 1 <= 5.
		return rowEnd() >= rowMin && row <= rowMax && colEnd() >= colMin && col <= colMax;
	}

	public boolean overlapsRow(OCDTableCell c)
	{
		return rowEnd() >= c.row && row <= c.rowEnd();
	}

	public boolean overlapsCol(OCDTableCell c)
	{
		return colEnd() >= c.col && col <= c.colEnd();
	}

	public void setFrame(Bounds3 frame)
	{
		this.frame = frame;
	}

	/** The frame of the cell itself, so changes to it resize the cell; else the box of what it holds. */
	public Bounds3 box()
	{
		return frame != null ? frame : new Bounds3(super.bounds());
	}

	public Bounds3 realBounds()
	{
		return box();
	}

	public Bounds3 textBox()
	{
		// Always the content's box, whatever the frame holds.
		return new Bounds3(super.bounds());
	}

	@Override
	public Bounds3 bounds()
	{
		return box();
	}

	/**
	 * Cuts the box at the points: across at their y when horizontal, else down at their x;
	 * points outside the box are passed over.
	 */
	public static garrovel.common.collection.DocumentList<Bounds3> Split(Bounds3 box, boolean horizontal, unnamed.VectorPoint[] points)
	{
		// The sorted set orders the cuts and drops duplicates; only values strictly inside the box
		// are kept, so a point on an edge makes no empty strip.
		java.util.TreeSet<Float> cuts = new java.util.TreeSet<>();
		for (unnamed.VectorPoint p : points)
		{
			float v = horizontal ? p.y : p.x;
			if (v > (horizontal ? box.y : box.x) && v < (horizontal ? box.y + box.height : box.x + box.width)) cuts.add(v);
		}
		garrovel.common.collection.DocumentList<Bounds3> l = new garrovel.common.collection.DocumentList<>();
		float start = horizontal ? box.y : box.x;
		// The far edge closes the last strip: a horizontal box at y 0 with height 10 and points at
		// y 4 and 7 gives strips 0 to 4, 4 to 7 and 7 to 10.
		cuts.add(horizontal ? box.y + box.height : box.x + box.width);
		for (float end : cuts)
		{
			l.add(horizontal ? new Bounds3(box.x, start, box.width, end - start) : new Bounds3(start, box.y, end - start, box.height));
			start = end;
		}
		return l;
	}

	public boolean hasContent()
	{
		return !isEmpty();
	}

	public OCDBlocks blocks()
	{
		OCDBlocks b = new OCDBlocks();
		for (OCDPaintable p : children)
			if (p.isTextBlock()) b.add(p.asTextBlock());
		return b;
	}

	public OCDTextBlock firstBlock()
	{
		return firstBlock(false);
	}

	/** The first paragraph; with true, one is made when the cell has none. */
	public OCDTextBlock firstBlock(boolean need)
	{
		OCDBlocks b = blocks();
		// When blocks exist or none is required, the first block is returned as is; otherwise a
		// new empty block is made and added to this cell.
		if (!b.isEmpty() || !need) return b.first();
		OCDTextBlock block = new OCDTextBlock(this);
		add(block);
		return block;
	}

	public OCDTextLine firstLine()
	{
		OCDTextBlock b = firstBlock();
		return b == null ? null : b.firstLine();
	}

	public boolean hasTextBlockWithClassname(String classname)
	{
		for (OCDTextBlock b : blocks())
			if (b.isClassname(classname)) return true;
		return false;
	}

	public String string()
	{
		return text(false);
	}

	/** The text of the paragraphs, joined by new lines, or by spaces when flat. */
	public String text(boolean flat)
	{
		StringBuilder sb = new StringBuilder();
		for (OCDTextBlock b : blocks())
			sb.append(sb.length() == 0 ? "" : flat ? " " : "\n").append(b.stringValue(flat));
		return sb.toString();
	}

	@Override
	public void shift(double dx, double dy)
	{
		super.shift(dx, dy);
		// The frame moves with the content; otherwise a framed cell would keep its old place while
		// its children move.
		if (frame != null) frame = new Bounds3(frame.x + dx, frame.y + dy, frame.width, frame.height);
	}

	@Override
	public <N extends XmlNode> N copyTo(N node)
	{
		super.copyTo(node);
		if (node instanceof OCDTableCell)
		{
			OCDTableCell c = (OCDTableCell) node;
			c.row = row;
			c.col = col;
			c.rowSpan = rowSpan;
			c.colSpan = colSpan;
			c.cellType = cellType;
			// The frame is rebuilt so the copy does not share this cell's Bounds3.
			c.frame = frame == null ? null : new Bounds3(frame.x, frame.y, frame.width, frame.height);
		}
		return node;
	}

	@Override
	public java.util.Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		// Always four numbers: row, column, row span, column span.
		writer.writeAttribute("cell", nums(row, col, rowSpan, colSpan));
		if (cellType != CellType.BODY) writer.writeAttribute("cell-type", cellType.name());
		if (frame != null) writer.writeAttribute("frame", nums(frame.x, frame.y, frame.width, frame.height));
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		float[] c = toFloats(take("cell"));
		// Any other count keeps the current values; the spans are assigned directly, not through
		// the setters.
		if (c.length == 4)
		{
			row = (int) c[0];
			col = (int) c[1];
			rowSpan = (int) c[2];
			colSpan = (int) c[3];
		}
		String t = take("cell-type");
		// valueOf needs the exact enum name, as writeAttributes writes it.
		if (t != null) cellType = CellType.valueOf(t);
		float[] f = toFloats(take("frame"));
		// A missing frame, or one without four numbers, clears the frame, so the cell falls back
		// to the box of its content.
		frame = f.length == 4 ? new Bounds3(f[0], f[1], f[2], f[3]) : null;
	}
}
