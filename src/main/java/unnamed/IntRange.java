/*
 * An integer range that is its own iterator. It counts inclusively from i to n, stepping down when
 * n < i. IntRange(n) yields 0 to n-1, and IntRange(0) yields nothing. Since it is its own
 * iterator, a range can be walked only once.
 */
package unnamed;

import java.util.Iterator;

public final class IntRange implements Iterable<Integer>, Iterator {
	private Integer current;
	private final Integer limit;
	private int step = 1;
	public IntRange(int i, int n) {
		current = i; limit = n;
		if(n < i) { step = -1; }
	}
	public IntRange(int n) {
		this(0,n-1);
		if(n < 1) { step = 1; }
	}
	public Iterator<Integer> iterator()             {  return this; }
	/**
	 * Multiplying both sides by step makes one comparison work in either direction. IntRange(3, 0)
	 * yields 3, 2, 1, 0.
	 */
	public boolean hasNext()                        {  return current*step<=limit*step; }
	public Integer nextValue()                      {
		current = current + step;
		return current - step;
	}
	public Object next() {
		return nextValue();
	}
}
