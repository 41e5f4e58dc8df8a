/*
 * Merges the table cells that were selected when the action was built, joining any two whose row
 * ranges overlap. For each cell in selection order, every later overlapping cell hands its
 * children to the earlier one and is removed from both the table and the working list. The
 * survivor's grid position and span grow to cover both cells, and so do its real bounds.
 * Afterwards the page's node list is cleared, the editor is reset and the board is redrawn.
 */
package garrovel.ocd.enlighter.ribbon.struct.table;

import garrovel.common.collection.DocumentList;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.struct.GraphicsEditor;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.resources.icons.shared.IconsDolores;

public class MergeColumnA3 extends EnlighterAction<RibbonTab> {

	private DocumentList<OCDTableCell> cells = new DocumentList<>();
	private OCDTable table;
	private GraphicsEditor tablesEditor;

	public MergeColumnA3(RibbonTab tab, GraphicsEditor tablesEditor) {
		super(tab, "merge columns", IconsDolores.class, "tables_merge_rows.png");

		table = tablesEditor.getCurrentTable();
		cells.addAll(tablesEditor.getSelection());

		this.tablesEditor = tablesEditor;
	}

	@Override
	public void act() {
		env.page();

		for (int i = 0; i < cells.size(); i++) {
			OCDTableCell cell0 = cells.get(i);
			for (int j = i + 1; j < cells.size(); j++) {
				OCDTableCell cell = cells.get(j);
				// Row ranges overlap when either cell's start row falls inside the other's span,
				// e.g. cell0 at row 2 and a cell at row 1 with span 2 overlap because 2 lies in
				// [1, 3).
				if ((cell0.row() >= cell.row() && cell0.row() < cell.row() + cell.getRowSpan()) || (cell.row() >= cell0.row() && cell.row() < cell0.row() + cell0.getRowSpan())) {
					cell0.addAll(cell.children());
					table.remove(cell);
					cells.remove(cell);

					// compute the merged end before moving the start
					int rowEnd = Math.max(cell0.row() + cell0.getRowSpan(), cell.row() + cell.getRowSpan());
					// Example: cell0 at row 2 span 1 and a cell at row 1 span 3 give rowEnd =
					// max(3, 4) = 4, then row 1 and span 3.
					cell0.setRow(Math.min(cell0.row(), cell.row()));
					cell0.setRowSpan(rowEnd - cell0.row());

					int colEnd = Math.max(cell0.col() + cell0.getColumnSpan(), cell.col() + cell.getColumnSpan());
					cell0.setColumn(Math.min(cell0.col(), cell.col()));
					cell0.setColumnSpan(colEnd - cell0.col());

					cell0.setRealBounds(cell0.realBounds().createUnion(cell.realBounds()));

					// The absorbed cell was removed from the list, so the next cell has shifted
					// into index j; stepping back keeps it from being skipped.
					j--;
				}
			}
		}

		src.nodes.clear();
		tablesEditor.reset();

		env.board.render();
		env.board.refresh();
	}
}
