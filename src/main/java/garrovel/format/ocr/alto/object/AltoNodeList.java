/*
 * Keeps a list of ALTO nodes that refuses null entries and answers queries about node kinds. Both
 * add and replaceWith go through addNode, so these methods never store null. The isText, isImage,
 * isPath and isAnnot checks are true only for a list holding exactly one node of that kind.
 */
package garrovel.format.ocr.alto.object;

import java.util.Iterator;

import garrovel.common.collection.ItemList;

/** List of alto nodes; null nodes are not added. */

public class AltoNodeList extends ItemList {

	public boolean addNode(AltoNode o) {
		// A null node returns false and leaves the list unchanged; any other node returns whatever
		// the inherited add returns.
		return (o == null) ? false : super.add(o);
	}

	public AltoNodeList replaceWith(AltoNode... newList) {
		// The list is cleared first, so a null or empty array leaves it empty, and null items
		// inside the array are skipped by addNode.
		this.clear();
		if(newList != null) {
			for(AltoNode o : newList) {
				this.addNode(o);
			}
		}
		return this;
	}

	public boolean containsKind(String kind) {
		for(Iterator iterator = this.iterator(); iterator.hasNext();) {
			AltoNode node = (AltoNode)iterator.next();
			if(node.is(kind)) {
				return true;
			}
		}

		return false;
	}

	public boolean isSingleKind(String kind) {
		// The size test runs first, so first() is never called on an empty list; a list holding
		// two text nodes gives false.
		return this.size() == 1 && ((AltoNode)this.first()).is(kind);
	}

	public boolean isText() {
		return this.isSingleKind("text");
	}

	public boolean isImage() {
		return this.isSingleKind("image");
	}

	public boolean isPath() {
		return this.isSingleKind("path");
	}

	public boolean isAnnot() {
		return this.isSingleKind("annot");
	}

	/** @see garrovel.common.collection.ItemList#add(java.lang.Object) */

	@Override
	public boolean add(Object o) {
		// A non-node argument fails the cast with ClassCastException instead of being stored, and
		// a null argument is refused by addNode.
		return this.addNode((AltoNode)o);
	}

}
