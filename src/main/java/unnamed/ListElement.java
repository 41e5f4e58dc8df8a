package unnamed;

import java.util.ArrayList;

/**
 * A class representing a list element
 *
 */
public class ListElement extends Element2 {

	/** Index **/
	private int index = 0;

	/** Sort order of list **/
	private ListOrdering ordering;

	/** Bullet style **/
	private BulletStyle style;

	/** List of list elements **/
	private ArrayList<ContainerElement> items = new ArrayList<>();

	/**
	 * Constructor for list element
	 *
	 * @param ordering
	 *            Sort order of list
	 * @param style
	 *            Bullet style
	 */
	public ListElement(final ListOrdering ordering, final BulletStyle style) {
		// Ordering and style are fixed at construction and have no setters.
		super(ElementType.LIST);
		this.ordering = ordering;
		this.style = style;
	}

	/**
	 * Returns the index
	 *
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Sets the index
	 *
	 * @param index
	 *            the index to set
	 */
	public void setIndex(final int index) {
		// The index is stored as given, with no range check against the items.
		this.index = index;
	}

	/**
	 * Returns the ordering
	 *
	 * @return the ordering
	 */
	public ListOrdering getOrdering() {
		return ordering;
	}

	/**
	 * Returns the style
	 *
	 * @return the style
	 */
	public BulletStyle getStyle() {
		return style;
	}

	/**
	 * Add an item
	 *
	 * @param bh
	 *            Item
	 */
	public void addItem(final ContainerElement bh) {
		// Items keep insertion order; duplicates and null are accepted.
		items.add(bh);
	}

	/**
	 * Get the items
	 *
	 * @return List of items
	 */
	public ArrayList<ContainerElement> getItems() {
		// Returns the live list, not a copy.
		return items;
	}
}
