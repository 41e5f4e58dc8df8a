/*
 * Split pane with one-touch expand arrows always on, whose constructors choose a horizontal or
 * vertical split from a flag and can place the divider as a proportion, as pixels from the start,
 * or as pixels from the far end.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JSplitPane;

public class OneTouchSplitPane extends JSplitPane {

	public OneTouchSplitPane() {
		this(true, null, null);
	}

	public OneTouchSplitPane(Component left, Component right) {
		this(true, left, right);
	}

	public OneTouchSplitPane(boolean horizontal, Component left, Component right) {
		super(horizontal ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, left, right);
		enableOneTouch();
	}

	public OneTouchSplitPane(boolean horizontal, Component left, Component right, double divLocation) {
		super(horizontal ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, left, right);
		enableOneTouch();

		// The double overload treats the value as a proportion of the pane's size, from 0.0 to
		// 1.0.
		setDividerLocation(divLocation);
	}

	public OneTouchSplitPane(boolean horizontal, Component left, Component right, int divLocation) {
		super(horizontal ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, left, right);
		enableOneTouch();

		// Positive values count from the start; zero and negatives count from the far end, so -50
		// puts the divider 50 pixels before the right edge.
		if (divLocation > 0) setDividerLocation(divLocation);
		else setDividerFromEnd(-divLocation);
	}

	private void enableOneTouch() {
		this.setOneTouchExpandable(true);
	}

	public void setDividerAndWeight(int location, double resizeWeight) {
		setDividerLocation(location);
		setResizeWeight(resizeWeight);
	}
	
	public void setDividerFromEndAndWeight(int fromEnd, double resizeWeight) {
		setDividerFromEnd(fromEnd);
		// The weight is inverted: passing 0.2 stores 0.8, so the left or top component takes 80%
		// of any extra space.
		setResizeWeight(1-resizeWeight);
	}
	
	/**
	 * Location is width minus right inset minus divider size minus fromEnd, for example 500 − 0 −
	 * 10 − 50 = 440; it always measures along the width, whatever the orientation.
	 */
	public void setDividerFromEnd(int fromEnd) {
		setDividerLocation(getSize().width - getInsets().right - getDividerSize() - fromEnd);
	}


}
