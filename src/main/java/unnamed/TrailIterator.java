/*
 * Iterates a Trail from its newest entry backward, wrapping from slot 0 to size - 1, for at most
 * the trail's size steps.
 */
package unnamed;

import java.util.Iterator;

class TrailIterator implements Iterator {
	private int position;
	private int remaining;
	private int visited;
	final Trail trail;

	TrailIterator(final Trail trail) {
		this.trail = trail;
	}

	public Iterator<Marker2> start(final int length) {
		position = trail.index;
		// length is capped at the trail's size, so recentFrom(100) on a trail of size 20 yields 20
		// points.
		remaining = length < trail.size ? length : trail.size;
		visited = 0;
		return this;
	}

	@Override
	public boolean hasNext() {
		return visited < remaining;
	}

	public Marker2 nextPoint() {
		final Marker2 p = trail.get(position);
		visited++;
		position = position == 0 ? trail.size - 1 : position - 1;
		return p;
	}

	@Override
	public Object next() {
		return nextPoint();
	}

}
