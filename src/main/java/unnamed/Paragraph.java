/*
 * Holds one paragraph's items in order, with its paragraph style and three flags that
 * NestedStyleProcessor reads and copies when splitting paragraphs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Paragraph {

	private List<StyledBlockSource> items = new ArrayList<StyledBlockSource>();

	private ParagraphStyle style = new ParagraphStyle();

	/**
	 * Read and written by isResolved and setResolved, while isApplied and setApplied use first.
	 */
	private boolean applied = false;

	private boolean consumable = false;

	/** Set on the first paragraph of a paragraph style range; the resolved flag marks the last. */
	private boolean first = false;

	public void addItem(StyledBlockSource block) {
		this.items.add(block);
	}

	public void setStyle(ParagraphStyle style) {
		this.style = style;
	}

	/**
	 * Returns the live list; NestedStyleProcessor reads its size to decide whether a block is
	 * consumed and whether a paragraph is kept.
	 */
	public List<StyledBlockSource> getItems() {
		return items;
	}

	/**
	 * Writes into the current style object, which after replaceStyle may be an instance shared
	 * with other paragraphs.
	 */
	public void setAttribute(String name, String value) throws Exception {
		if (name.equals("AppliedCharacterStyle"))
			return;
		this.style.setProperty(name, value);
	}

	public ParagraphStyle getStyle() {
		return style;
	}

	public void replaceStyle(ParagraphStyle style) {
		this.style = style;
	}

	public boolean isResolved() {
		return applied;
	}

	public void setResolved(boolean split) {
		this.applied = split;
	}

	public boolean isApplied() {
		return first;
	}

	public void setApplied(boolean applied) {
		this.first = applied;
	}

	public boolean isConsumable() {
		return consumable;
	}

	public void setConsumable(boolean consumable) {
		this.consumable = consumable;
	}

}
