package garrovel.common.fx.containers;

import javafx.scene.Node;
import javafx.scene.control.Accordion;
import javafx.scene.control.TitledPane;

import garrovel.common.fx.base.Fx;

/**
 * An Accordion of titled panes.
 */
public class FxAccordion extends Accordion
{
	/**
	 * Collapsing the open pane leaves it open, so one pane is always shown.
	 */
	public FxAccordion preventFullCollapse()
	{
		expandedPaneProperty().addListener((o, old, now) -> {
			// The contains check lets a pane removed from the accordion close for good instead of
			// being reopened.
			if (now == null && old != null && getPanes().contains(old))
				Fx.RunLater(() -> setExpandedPane(old));
		});
		return this;
	}

	/**
	 * Adds a pane titled title holding content, open when expanded.
	 */
	public FxAccordion add(String title, Node content, boolean expanded)
	{
		TitledPane pane = new FxTitledPane(title, content);
		getPanes().add(pane);
		// Expanding a later pane closes one opened earlier, as an accordion shows one at a time.
		if (expanded) setExpandedPane(pane);
		return this;
	}
}
