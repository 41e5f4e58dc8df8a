package garrovel.ocd.enlighter.ribbon.struct.table;

import garrovel.common.collection.DocumentList;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.struct.GraphicsEditor;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.resources.icons.shared.IconsDolores;

/**
 * Folds every selected cell into the first one, widening its spans and bounds to cover them; the
 * selection is captured when the action is built.
 */
public class MergeCellsA3 extends EnlighterAction<RibbonTab> {

	private DocumentList<OCDTableCell> cells = new DocumentList<>();
	private OCDTable table;
	private GraphicsEditor tablesEditor;

	public MergeCellsA3(RibbonTab tab, GraphicsEditor tablesEditor) {
		super(tab, "merge cells", IconsDolores.class, "tables_merge_cells.png");

		table = tablesEditor.getCurrentTable();
		cells.addAll(tablesEditor.getSelection());

		this.tablesEditor = tablesEditor;
	}

	@Override
	public void act() {
		env.page();

		// The first selected cell survives and grows to cover the others; an empty selection makes
		// get(0) fail.
		OCDTableCell cell0 = cells.get(0);
		for (int i = 1; i < cells.size(); i++) {
			OCDTableCell cell = cells.get(i);

			cell0.addAll(cell.children());
			table.remove(cell);

			// The span grows to reach the far edge of the absorbed cell, e.g. cell0 at column
			// 1 span 1 and a cell at column 3 span 2 give span 4. The start moves back to cover a
			// cell left of or above cell0.
			int columnEnd = Math.max(cell0.getColumn() + cell0.getColumnSpan(), cell.getColumn() + cell.getColumnSpan());
			int columnStart = Math.min(cell0.getColumn(), cell.getColumn());
			cell0.setColumn(columnStart);
			cell0.setColumnSpan(columnEnd - columnStart);

			int rowEnd = Math.max(cell0.getRow() + cell0.getRowSpan(), cell.getRow() + cell.getRowSpan());
			int rowStart = Math.min(cell0.getRow(), cell.getRow());
			cell0.setRow(rowStart);
			cell0.setRowSpan(rowEnd - rowStart);

			cell0.setRealBounds(cell0.realBounds().createUnion(cell.realBounds()));
		}

		src.nodes.clear();
		tablesEditor.reset();

		env.board.render();
		env.board.refresh();
	}
}
