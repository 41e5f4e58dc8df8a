package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A class representing a container element
 */
public class ContainerElement extends Element2 implements Container2 {

	/** Child elements **/
	protected HashMap<String, Element2> children = new HashMap<>();

	/** Child names **/
	private ArrayList<String> childNames = new ArrayList<>();

	/**
	 * Constructor for container element
	 */
	public ContainerElement() {
		// A container reports ElementType.ITEM, matching ContainerKind.ITEM from getKind.
		super(ElementType.ITEM);
	}

	/**
	 * Add a child
	 *
	 * @param br
	 *            Child
	 */
	@Override
	public void addChild(final Element2 br) {
		// Children are keyed by name, so a second child with the same name replaces the first in
		// the map, while its name is appended to childNames again.
		children.put(br.getName(), br);
		childNames.add(br.getName());
	}

	/**
	 * Get a child
	 *
	 * @param s
	 *            Name of child
	 * @return Child
	 */
	@Override
	public Element2 getChild(final String s) {
		// Returns null when no child has this name.
		return children.get(s);
	}

	/**
	 * @return the child names
	 */
	public ArrayList<String> getChildNames() {
		// Returns the live list, so callers that change it also change this container's record of
		// names and insertion order.
		return childNames;
	}

	@Override
	public ContainerKind getKind() {
		return ContainerKind.ITEM;
	}
}
