/*
 * Ribbon button for splitting a table: running it sets the graphics editor's split mode to
 * HORIZONTAL or VERTICAL, and the editor does the actual split. The mode given at construction
 * also picks the label and the icon.
 */
package garrovel.ocd.enlighter.ribbon.struct.table;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.struct.GraphicsEditor;
import garrovel.ocd.resources.icons.shared.IconsDolores;

public class SplitTableAction extends EnlighterAction {

	/**
	 * These values equal SplitCellsA3's ROW and COLUMN, and act sends them through the same
	 * setSplitCellMode call.
	 */
	public static final int HORIZONTAL = 3;
	public static final int VERTICAL = 4;

	private GraphicsEditor tablesEditor;
	private int mode;

	public SplitTableAction(RibbonTab tab, GraphicsEditor tablesEditor, int mode) {
		super(tab, getLabel(mode), IconsDolores.class, getIconName(mode));
		this.tablesEditor = tablesEditor;
		this.mode = mode;
	}

	@Override
	public void act() {
		tablesEditor.setSplitCellMode(mode);
	}

	/**
	 * Modes other than 3 and 4 yield null for both the label and the icon name.
	 */
	private static final String getLabel(int mode) {
		switch (mode) {
		case HORIZONTAL:
			return "split table horizontally";
		case VERTICAL:
			return "split table vertically";
		default:
			return null;
		}
	}

	private static final String getIconName(int mode) {
		switch (mode) {
		case HORIZONTAL:
			return "tables_split_row.png";
		case VERTICAL:
			return "tables_split_col.png";
		default:
			return null;
		}
	}
}
