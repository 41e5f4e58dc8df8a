/*
 * Default tree cell renderer whose leaf icon comes from tree-leaf.png; if loading fails, the stock
 * leaf icon stays.
 */
package unnamed;

import javax.swing.tree.DefaultTreeCellRenderer;

import garrovel.common.gui.icons.CanvasIcon;

public class LeafIconRenderer extends DefaultTreeCellRenderer {

	public LeafIconRenderer() {
		try {
			setLeafIcon(new CanvasIcon("tree-leaf.png"));
		} catch (Exception ex) {
			// no icon for you.
		}
	}
}
