/*
 * Performs cell-level edits on tables in the toolbox ribbon: merging the selected cells, splitting
 * the cell under the pointer at text boundaries, and deleting the selected cells. The method
 * number picks both the label and, by range, the action bound in the constructor: below 0 does
 * nothing, below 10 merges, below 20 splits, and anything else deletes. Method maps a key code
 * onto these numbers and returns -1 for other keys, which yields the no-op action.
 */
package garrovel.insight.ribbon.toolbox.table;

import javafx.scene.input.KeyCode;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.fx.menus.FxMenu;
import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.insight.ribbon.toolbox.render.ToolTableCell;
import garrovel.ocd.object.OCDContent;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

import unnamed.Bounds3;
import unnamed.VectorPoint;

public class TableCellAct extends FxRibbonAction<ToolboxRibbon>
{

	public static final int MERGE_CELLS = 0;
	public static final int MERGE_COLS = 1;
	public static final int MERGE_ROWS = 2;

	public static final int SPLIT_BLOCK_TOP = 10;
	public static final int SPLIT_BLOCK_BOTTOM = 11;
	public static final int SPLIT_LINE_TOP = 12;
	public static final int SPLIT_LINE_BOTTOM = 13;
	public static final int SPLIT_LINE_COLON = 14;

	public static final int DELETE_CELLS = 20;


	public int method = MERGE_CELLS;

	public TableCellAct(ToolboxRibbon tab, int method)
	{
		super(tab);
		this.method = method;

		if (method < 0)
			setAction(() -> voidAct());
		else if (method < 10)
			setAction(() -> mergeAct());
		else if (method < 20)
			setAction(() -> splitAct());
		else
			setAction(() -> deleteAct());

		switch (method)
		{
			case MERGE_CELLS:
				this.text = "Merge Cells @Ctrl+F)";
				break;

			case MERGE_COLS:
				this.text = "Merge Into Columns @Ctrl+Alt+F";
				break;
			case MERGE_ROWS:
				this.text = "Merge Into Rows @Ctrl+Shift+F";
				break;

			case SPLIT_BLOCK_TOP:
				this.text = "Split by Block Top @Ctrl+Up";
				break;
			case SPLIT_BLOCK_BOTTOM:
				this.text = "Split by Block Bottom @Ctrl+Down";
				break;
			case SPLIT_LINE_TOP:
				this.text = "Split by Line Top @Ctrl+Left";
				break;
			case SPLIT_LINE_BOTTOM:
				this.text = "Split by Line Bottom @Ctrl+Right";
				break;
			case SPLIT_LINE_COLON:
				this.text = "Split by Line Colon @Ctrl+.";
				break;

			case DELETE_CELLS:
				this.text = "Delete Cells @Ctrl+DEL";
				break;
		}
	}

	public void voidAct()
	{
	}

	/**
	 * Needs at least two selected cells; a single selected cell only logs.
	 */
	public void deleteAct()
	{
		ToolTableCell[] cs = tab.pager().selectedCells();
		if (cs.length > 1)
		{
			if (method == DELETE_CELLS)
			{
				// move the cells' children back to the page content before removing the cells
				OCDContent c = tab.pager.page.content();
				for (int i = 0; i < cs.length; i++)
				{
					OCDTableCell cp = cs[i].node;
					c.addAll(cp.children());
					cp.remove();
				}
			}
			done(true);
		}
		else
			Log.debug(this, ".act - no table selected");
	}

	public void mergeAct()
	{
		ToolTableCell[] cs = tab.pager().selectedCells();
		if (cs.length > 1)
		{
			if (method == MERGE_CELLS)
			{
				// Every cell is folded into the first selected cell, whose position, spans and box
				// grow to cover each one.
				OCDTableCell c0 = cs[0].node;
				for (int i = 1; i < cs.length; i++)
				{
					OCDTableCell cp = cs[i].node;
					c0.addAll(cp.children());
					cp.remove();
					// Spans are rebuilt as a start plus a count over both cells: c0 at columns 2
					// to 3 and cp at 5 to 5 give start 2 and count 5 + 1 - 2 = 4.
					c0.setCols(Math.min(c0.col(), cp.col()), Math.max(c0.colEnd(), cp.colEnd()) + 1 - Math.min(c0.col(), cp.col()));
					c0.setRows(Math.min(c0.row(), cp.row()), Math.max(c0.rowEnd(), cp.rowEnd()) + 1 - Math.min(c0.row(), cp.row()));
					c0.setBox(c0.box().createUnion(cp.box()));
				}
			}
			else
				for (int i = 0; i < cs.length; i++)
				{
					// A column or row merge compares each surviving cell with every later one. It
					// absorbs those whose columns, or rows, overlap its current, already grown
					// span. Absorbed entries are set to null so that neither loop visits them
					// again.
					if (cs[i] == null)
						continue;
					OCDTableCell c0 = cs[i].node;
					for (int j = i + 1; j < cs.length; j++)
					{
						if (cs[j] == null)
							continue;
						OCDTableCell cp = cs[j].node;
						if (!(method == MERGE_COLS ? c0.overlapsCol(cp) : c0.overlapsRow(cp)))
							continue;
						c0.addAll(cp.children());
						cp.remove();
						cs[j] = null;
						c0.setRows(Math.min(c0.row(), cp.row()), Math.max(c0.rowEnd(), cp.rowEnd()) + 1 - Math.min(c0.row(), cp.row()));
						c0.setCols(Math.min(c0.col(), cp.col()), Math.max(c0.colEnd(), cp.colEnd()) + 1 - Math.min(c0.col(), cp.col()));
						c0.setBox(c0.box().createUnion(cp.box()));
					}
				}
			done(true);
		}
		else
			Log.debug(this, ".act - no table selected");
	}

	public void splitAct()
	{
		// Acts only on the cell under the pointer; with none, nothing happens.
		ToolTableCell c = tab.pager().overCell();
		if (c == null)
			return;
		boolean colon = method == SPLIT_LINE_COLON;
		boolean upper = method == SPLIT_BLOCK_TOP || method == SPLIT_LINE_TOP;
		boolean lines = method == SPLIT_LINE_TOP || method == SPLIT_LINE_BOTTOM || colon;
		DocumentList<Bounds3> bts = new DocumentList<>();

		for (OCDTextBlock b : c.node.blocks().sortY(true))
		{
			// Block mode keeps one box per run of vertically overlapping blocks, comparing each
			// block only with the last kept box.
			if (!lines)
			{
				Bounds3 bt = b.bounds();
				if (!(!bts.isEmpty() && bt.hasOverlapY(bts.last())))
					bts.add(bt);
			}
			else
				for (OCDTextLine l : b)
				{
					for (OCDText t : l)
					{
						Bounds3 bt = t.bounds();

						// Line mode keeps a text when it is the first, or when its Y overlap with
						// the last kept box is below 0.2; colon mode also requires the trimmed
						// glyph string to end with a colon.
						if ((!bts.isEmpty() && !(bt.overlapY(bts.last()) < 0.2)) || (colon && !t.glyphString().trim().endsWith(":")))
							continue;

						bts.add(bt);
					}
				}
		}

		DocumentList<VectorPoint> sc = new DocumentList<>();
		// Each kept box gives a split point at its centre x, one unit above its top for the top
		// modes or one unit below its bottom otherwise.
		for (Bounds3 bt : bts)
			sc.add(new VectorPoint(bt.cx(), upper ? bt.minY() - 1 : bt.maxY() + 1));
		// Dropping the first point in the top modes, or the last point otherwise, leaves one fewer
		// point than kept boxes, so three boxes give two split points.
		if (upper)
			sc.removeFirst();
		else
			sc.removeLast();

		// The second flag is true unless several columns are selected in the cell's table.
		c.split(true, !c.table.areMultipleColSelected(), sc.toArray(new VectorPoint[0]));
	}

	public static void PopulateSplit(FxMenu menu, ToolboxRibbon tab)
	{
		// SPLIT_LINE_COLON and DELETE_CELLS get no menu item here; Method maps keys onto them.
		menu.sepItems(
			new TableCellAct(tab, SPLIT_BLOCK_TOP),
			new TableCellAct(tab, SPLIT_BLOCK_BOTTOM),
			new TableCellAct(tab, SPLIT_LINE_TOP),
			new TableCellAct(tab, SPLIT_LINE_BOTTOM));
	}

	public static void PopulateMerge(FxMenu menu, ToolboxRibbon tab)
	{
		menu.sepItems(
			new TableCellAct(tab, MERGE_CELLS),
			new TableCellAct(tab, MERGE_COLS),
			new TableCellAct(tab, MERGE_ROWS));
	}



	public static void Apply(ToolboxRibbon tab, int method)
	{
		new TableCellAct(tab, method).act();
	}

	public static void Merge(ToolboxRibbon tab)
	{
		Apply(tab, MERGE_CELLS);
	}

	/* Helpers */

	public static int Method(KeyCode kc)
	{
		switch (kc)
		{
			case UP:
				return SPLIT_BLOCK_TOP;
			case DOWN:
				return SPLIT_BLOCK_BOTTOM;
			case LEFT:
				return SPLIT_LINE_TOP;
			case RIGHT:
				return SPLIT_LINE_BOTTOM;
			case PERIOD:
				return SPLIT_LINE_COLON;

			case DELETE:
				return DELETE_CELLS;
		}
		return -1;
	}

}
