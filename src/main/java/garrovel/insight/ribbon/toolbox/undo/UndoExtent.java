/*
 * Records a paintable node's line extent before and after an edit; restore puts the line for the
 * requested direction on the node obtained through the tab's pleaseInteract, then refreshes it.
 */
package garrovel.insight.ribbon.toolbox.undo;

import garrovel.common.collection.ModeChange;
import garrovel.insight.core.FxRibbon;
import garrovel.ocd.object.OCDPaintable;

import unnamed.LineSegment;

public class UndoExtent extends ModeChange {
	
	public FxRibbon tab;
	public OCDPaintable node;
	public LineSegment redoLine;
	public LineSegment undoLine;

	public UndoExtent(FxRibbon tab, OCDPaintable node, LineSegment redoLine, LineSegment undoLine) {
		this.tab = tab;
		this.node = node;
		this.redoLine = redoLine;
		this.undoLine = undoLine;
	}
	
	@Override
	public void restore(boolean undo) {
		var node = tab.pleaseInteract(this.node);
		node.node.setExtent((undo) ? undoLine : redoLine);
		node.refresh();
	}

	@Override
	public String toString() {
		// Only the undo line is shown.
		return "UndoExtent[" + undoLine + "]";
	}

}
