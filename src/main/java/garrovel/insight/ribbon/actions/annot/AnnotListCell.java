/*
 * List cell that shows an annotation item, left-aligned, by its toString text.
 */
package garrovel.insight.ribbon.actions.annot;

import javafx.geometry.Pos;

import garrovel.common.fx.controls.FxListCell;

public class AnnotListCell extends FxListCell<AnnotItem> {
	
	private AnnotDialog dialog;
	
	public AnnotListCell(AnnotDialog adialog) {
		dialog = adialog;
		setAlignment( Pos.CENTER_LEFT );
	}

	@Override
	public AnnotItem item() { return getItem(); }
	
	public void focus(boolean focus) {}
	
	@Override
	public void updateItem(AnnotItem item, boolean empty) {
		super.updateItem(item, empty);
        // Empty cells are cleared so a reused cell shows no stale label; a non-empty cell with a
        // null item keeps its previous text.
        if (empty) {
        	setText("");

        } else if (item != null) {
			setText( item.toString() );
        }
	}

}
