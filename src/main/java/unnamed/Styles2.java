/*
 * Set of BoxTracker entries kept in a TrialSet and looked up by name; applyStyle draws each one
 * onto a group in iteration order, and add returns this for chaining.
 */
package unnamed;

import java.util.Iterator;

import garrovel.common.fx.base.FxGroup;

public class Styles2 implements Iterable<BoxTracker> {

	public TrialSet entries = new TrialSet();

	public BoxTracker get(String name) {
		return entries.get(name);
	}

	public Styles2 add(BoxTracker b) {
		entries.addBlock(b);

		return this;
	}

	public void applyStyle(FxGroup box) {
		for (BoxTracker tr : this) {
			tr.draw(box);
		}
	}

	@Override
	public Iterator<BoxTracker> iterator() {
		return entries.iterator();
	}

}
