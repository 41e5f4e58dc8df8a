/*
 * Fixed-length history of Marker2 positions, stored in a RingBuffer whose cursor marks the newest
 * entry. Positions come in through append, set or advance; advance extrapolates one step from the
 * last two when no new position is given. distanceTo, maxStep and TrailIterator read back from the
 * newest entry toward older ones.
 */
package unnamed;

import java.util.Iterator;

public class Trail extends RingBuffer<Marker2> {

	/** The slots of the ring, the same array as items. */
	public final Marker2[] points;

	public Trail(final int size) {
		super(Marker2.newMarkers(size));
		points = items;
	}

	@Override
	public void reset() {
		index = -1;
	}

	public double getX() {
		return current().x;
	}

	public double getY() {
		return current().y;
	}

	public double getZ() {
		return current().z;
	}

	/** The newest position. */
	public Marker2 head() {
		return current();
	}

	/** The oldest position, the one the next step overwrites. */
	public Marker2 tail() {
		return peekNext();
	}

	/** The marker followed, at its newest position. */
	public Marker2 currentMarker() {
		return current();
	}

	public Marker2 currentOrNew() {
		// Fills an empty current slot so callers can write into it; with index -1 nothing is
		// created.
		if (index > -1 && index < items.length && items[index] == null) {
			items[index] = new Marker2();
		}
		return current();
	}

	public Marker2 currentCopy(final boolean asCopy) {
		final Marker2 m = current();
		return m == null || !asCopy ? m : m.copy();
	}

	public Marker2 get(final int i) {
		// Indices at or past the length wrap: with 10 slots, get(23) returns slot 3.
		return items[i < items.length ? i : (i % items.length)];
	}

	public void addIf(final boolean condition, final double x, final double y, final double z) {
		if (condition) {
			set(x, y, z);
		}
	}

	public Marker2 append(final double x, final double y, final double z) {
		final Marker2 p = new Marker2(x, y, z);
		push(p);
		return p;
	}

	/**
	 * Replaces the current slot without moving the cursor, unlike append.
	 */
	public Marker2 set(final double x, final double y, final double z) {
		final Marker2 p = new Marker2(x, y, z);
		setCurrent(p);
		return p;
	}

////////////////////////////////////////////
// Inquiries
///////////////////

	public double distanceTo(final int index) {
		final Marker2 start = current();
		final Marker2 point = peekAt(index);
		return start != null && point != null
			? point.distanceTo3D(start)
			: 0;
	}

	public Iterator<Marker2> recent() {
		return recentFrom(size);
	}

	public Iterator<Marker2> recentFrom(final int len) {
		return new TrailIterator(this).start(len);
	}

	public double maxStep(final int len) {
		int i = index;
		final Marker2 start = items[i];
		// Returns the largest distance from the newest marker to any of the len slots before it;
		// squared distances are compared and the root is taken once.
		double max = 0;
		if (start != null) {
			int c = len;
			while (c-- > 0) {
				i = i == 0 ? items.length - 1 : i - 1;
				final Marker2 previous = items[i];
				if (previous != null) {
					final double s = previous.distanceSquaredTo(start);
					if (s > max) max = s;
				}
			}
		}
		return Math.sqrt(max);
	}

	public Marker2 advance(final Marker2 nextPosition, final double scale) {
		// head must be read before stepForward, because afterwards peekBack would return last.
		final Marker2 head = nextPosition == null ? peekBack() : null;
		final Marker2 last = current();
		stepForward();
		final Marker2 current = currentOrNew();
		if (nextPosition == null) {
			if (last != null) {
				last.copyTo(current);
				if (current.timestamp >= 0 && head != null) {
					// Extrapolates time by the last interval: head at 100 and last at 140 give
					// 180.
					current.timestamp += (current.timestamp - head.timestamp);
				}
				if (current.frame >= 0) {
					current.frame += 1;
				}
				current.advanceScaled(scale);
			}
		} else {
			nextPosition.copyTo(current);
		}
		return current.computeDelta(last);
	}
}
