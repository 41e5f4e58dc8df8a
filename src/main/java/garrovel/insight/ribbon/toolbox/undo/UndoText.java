/*
 * Records text edits in one flow as ordered steps, each with the text's position and string and
 * snapshots from before and after the change. The flow is kept as its page and id and looked up
 * again when a step is built or restored. In restore, a step without a before-snapshot is an
 * inserted text, which undo removes and redo rebuilds; other steps feed the chosen snapshot to the
 * text at their position.
 */
package garrovel.insight.ribbon.toolbox.undo;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ModeChange;
import garrovel.insight.core.FxRibbon;
import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;

public class UndoText extends ModeChange {
	
	/**
	 * Mode strings given to the constructor and stored in the inherited mode field.
	 */
	public static final String MODE_PROPS = "UndoText_props";
	public static final String MODE_ADD = "UndoText_add";
	public static final String MODE_REMOVE = "UndoText_remove";

	public FxRibbon tab;
	public OCDPage page;
	public String flowRef;
	public DocumentList<Step> steps = new DocumentList<>();
	
	public UndoText(FxRibbon tab, OCDFlow flow, String mode) {
		this.tab = tab;
		this.page = flow.page();
		this.flowRef = flow.needID();
		this.mode = mode;
		Log.debug(this," - flowRef: " + flowRef);
	}

	/** The flow of the page that has the id recorded, null when there is none. */
	public OCDFlow flow() {
		for (Object flow : page.content().groups(OCDFlow.TYPE))
			if (isFlowRef(((OCDFlow) flow).id())) return (OCDFlow) flow;
		return null;
	}

	public boolean isFlowRef(String ref) {
		return flowRef.equals(ref);
	}

	public Step addStep(TextSnapshot beforeChanges, OCDText textAfterChange) {
		// The after-state is captured here through Snapshot.captureText, so it may be a shared
		// instance equal to an earlier capture.
		return steps.addAndReturn(new Step(beforeChanges, Snapshot.captureText(textAfterChange), textAfterChange));
	}

	@Override
	public void restore(boolean undo) {
		var flow = flow();
		if (flow == null) {
			Log.debug(this, ".restore - flow not found for ref: " + flowRef);
			return;
		}
		Log.debug(this, ".restore - flow: " + flow);
		var node = tab.pleaseInteract(flow);
		// Undo walks the steps newest first, so each one meets the positions that later steps have
		// already rolled back; redo replays them in recorded order.
		for (var step : (undo) ? steps.descending() : steps) {
			if (step.undo == null) {
				if (undo) {
					flow.removeTextAt(step.pos);
				} else {
					OCDText text = new OCDText(flow);
					text.setUnicodes(step.text);
					step.redo.feed(text);
					flow.addTextAt(text, step.pos);
				}
			} else {
				OCDText text = flow.textAt(step.pos);
				step.snapshot(undo).feed(text);
				// A string that differs from the recorded one is only logged, after the attributes
				// have already been applied.
				if (!text.string().equals(step.text)) {
					Log.debug(this, ".restore - " + step.text + " != " + text.string() + ", pos=" + step.pos);
				}
			}
		}
		node.refresh();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (var step : steps) {
			sb.append("\nText[")
				.append(step.text)
				.append("], textIndex=")
				.append(step.pos)
				;
		}
		return "UndoText[" + sb.toString() + "]";
	}

	public class Step {
		
		public TextSnapshot undo;
		public TextSnapshot redo;
		public String text;
		public int pos;

		public Step(TextSnapshot undo, TextSnapshot redo, OCDText text) {
			this.undo = undo;
			this.redo = redo;
			this.text = text.string();
			// Resolved through the outer flow() when the step is built, so the flow must be
			// findable on the page at that moment.
			this.pos = flow().textIndex(text);
		}
		
		/** Returns the correct snapshot for the mode change 
		 *  (undo = TRUE means restore back to the state before the change, 
		 *   undo = FALSE restores the new state which was changed to).
		 */
		public TextSnapshot snapshot(boolean undo) {
			return (undo) ? this.undo : this.redo;
		}
		
	}

}
