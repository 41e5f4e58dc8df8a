package unnamed;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * A scroll pane around one component. The two flags say whether the vertical and the horizontal
 * scroll bar may show (as needed) or never do.
 */
public class PanelWrapper extends JScrollPane {

	public PanelWrapper() {
		super();
	}

	/** An empty wrapper named by the given label, which callers show as its title. */
	public PanelWrapper(String name) {
		super();
		setName(name);
	}

	public PanelWrapper(Component view) {
		super(view);
	}

	public PanelWrapper(Component view, boolean vertical, boolean horizontal) {
		super(view);
		setScroll(vertical, horizontal);
	}

	/** The last value is the distance, in pixels, that one step of the wheel or the arrows scrolls. */
	public PanelWrapper(Component view, boolean vertical, boolean horizontal, int unit) {
		// The unit applies to both bars, even to one whose policy keeps it from ever showing.
		this(view, vertical, horizontal);
		getVerticalScrollBar().setUnitIncrement(unit);
		getHorizontalScrollBar().setUnitIncrement(unit);
	}

	/**
	 * True lets the bar show when the view is larger than the viewport. False hides it always, and
	 * that direction can then not be scrolled by a bar.
	 */
	public void setScroll(boolean vertical, boolean horizontal) {
		setVerticalScrollBarPolicy(vertical ? VERTICAL_SCROLLBAR_AS_NEEDED : VERTICAL_SCROLLBAR_NEVER);
		setHorizontalScrollBarPolicy(horizontal ? HORIZONTAL_SCROLLBAR_AS_NEEDED : HORIZONTAL_SCROLLBAR_NEVER);
	}
}
