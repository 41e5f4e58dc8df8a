/*
 * Ribbon button that does not split anything itself: running it passes its mode number to the
 * graphics editor, which then splits cells in that mode. The mode chosen at construction picks
 * both the button label and the icon file through two switches.
 */
package garrovel.ocd.enlighter.ribbon.struct.table;

import garrovel.common.collection.DocumentList;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.struct.GraphicsEditor;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.resources.icons.shared.IconsDolores;

public class SplitCellsA3 extends EnlighterAction {

	/**
	 * Mode numbers handed to the editor; ROW and COLUMN have the same values, 3 and 4, as
	 * SplitTableAction's HORIZONTAL and VERTICAL, so the editor gets identical numbers from those
	 * buttons.
	 */
	public static final int CELL_HORIZONTAL = 1;
	public static final int CELL_VERTICAL = 2;
	public static final int ROW = 3;
	public static final int COLUMN = 4;

	private DocumentList<OCDTableCell> cells = new DocumentList<>();
	private GraphicsEditor tablesEditor;
	private int mode;

	public SplitCellsA3(RibbonTab tab, GraphicsEditor tablesEditor, int mode) {
		super(tab, getLabel(mode), IconsDolores.class, getIconName(mode));
		cells.addAll(tablesEditor.getSelection());
		this.tablesEditor = tablesEditor;
		this.mode = mode;
	}

	@Override
	public void act() {
		// Only the editor's mode changes here; the split happens in the editor afterwards.
		tablesEditor.setSplitCellMode(mode);
	}

	/**
	 * A mode outside 1 to 4 gives a null label, and getIconName gives a null icon name too; both
	 * go to the superclass constructor.
	 */
	private static final String getLabel(int mode) {
		switch (mode) {
		case CELL_HORIZONTAL:
			return "split cell horizontally";
		case CELL_VERTICAL:
			return "split cell vertically";
		case ROW:
			return "split row";
		case COLUMN:
			return "split column";
		default:
			return null;
		}
	}

	private static final String getIconName(int mode) {
		switch (mode) {
		case CELL_HORIZONTAL:
			return "tables_split_cell_h.png";
		case CELL_VERTICAL:
			return "tables_split_cell_v.png";
		case ROW:
			return "tables_split_row.png";
		case COLUMN:
			return "tables_split_col.png";
		default:
			return null;
		}
	}
}
