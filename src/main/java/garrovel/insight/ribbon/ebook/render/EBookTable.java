package garrovel.insight.ribbon.ebook.render;

import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;

/**
 * A table of the page: its cells, each with its own content.
 */
public class EBookTable extends EBookNode<OCDTable>
{
	public EBookTable(EBookPager pager, OCDTable table)
	{
		super(pager, table);
	}

	@Override
	public EBookTable refresh()
	{
		clear();
		// Null cells are skipped; the table's box is drawn after the cells as an unfilled outline.
		for (OCDTableCell cell : node)
			if (cell != null)
				add(new EBookTableCell(this, cell));
		boxing(node.box()).noFill().stroke(HIGH3);
		return this;
	}
}
