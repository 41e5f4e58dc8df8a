/*
 * Keeps, for one flow, a redo and undo command per text block, keyed by the block's position in
 * the flow. The flow is held as its page and id and found again on each addStep or restore.
 * restore sends each block that has a step the command for the requested direction, then refreshes
 * the flow's view.
 */
package garrovel.insight.ribbon.toolbox.undo;

import garrovel.common.collection.EntryMap;
import garrovel.common.collection.ModeChange;
import garrovel.common.collection.Command;
import garrovel.insight.core.FxRibbon;
import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTextBlock;

/**
 * References a set of steps for every text-block in a flow.
 *
 */
public class UndoParagraph extends ModeChange {

	public FxRibbon tab;
	public OCDPage page;
	public String flowRef;
	public EntryMap<Integer,Step> steps = new EntryMap<>();

	public UndoParagraph(FxRibbon tab, OCDFlow flow) {
		this.tab = tab;
		page = flow.page();
		flowRef = flow.needID();
	}

	/** The flow of the page that has the id recorded, null when there is none. */
	public OCDFlow flow() {
		// Scans every flow group in the page's content and returns the first whose id matches.
		for (Object flow : page.content().groups(OCDFlow.TYPE))
			if (((OCDFlow) flow).isID(flowRef)) return (OCDFlow) flow;
		return null;
	}

	public Step addStep(Command redo, Command undo, OCDTextBlock tb) {
		int i = 0;
		for (OCDTextBlock tbi : flow().blocks()) {
			// Blocks are matched by identity; a block not found in the flow yields null and
			// records nothing.
			if (tbi == tb) {
				var step = new Step(redo, undo, i);
				steps.put(step.index, step);
				return step;
			}
			i++;
		}
		return null;
	}

	@Override
	public void restore(boolean undo) {
		var flow = flow();
		if (flow == null) return;
		var node = tab.pleaseInteract(flow);
		int i = 0;
		for (OCDTextBlock tb : flow.blocks()) {
			// Blocks without a recorded step are left as they are.
			var step = steps.get(i);
			if (step != null) {
				tb.command((undo) ? step.undo : step.redo);
			}
			i++;
		}
		node.refresh();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (var step : steps) {
			sb.append("\nTextBlock[")
				.append(step.index)
				.append("], ")
				.append(step.undo)
				.append("")
				;
		}
		return "UndoParagraph[" + sb.toString() + "]";
	}

	public class Step {
		
		public Command redo;
		public Command undo;
		public int index;

		public Step(Command redo, Command undo, int index) {
			this.redo = redo;
			this.undo = undo;
			this.index = index;
		}
		
	}

}
