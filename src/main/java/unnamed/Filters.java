package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The filters of a group, told when one of its items is selected.
 */
public class Filters<T> extends ArrayList<Filter<T>> {

	@SafeVarargs
	public final void add(Filter<T>... filters) {
		Collections.addAll(this, filters);
	}

	/** Tells each filter, with the command "Selected", which item the source selected. */
	public void notifySelected(Object source, T item) {
		// The source is not passed on, and filters are told in the order they were added.
		for (Filter<T> f : this)
			f.act("Selected", item);
	}
}
