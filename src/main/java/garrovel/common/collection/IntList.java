/*
 * Collects ints boxed in a private ArrayList, adding them one at a time, in bulk or as ranges, and
 * hands them back unboxed as an int array.
 */
package garrovel.common.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * A list of ints that gives them back as an int array.
 */
public class IntList implements Iterable<Integer> {
	private final ArrayList<Integer> values;

	public IntList() {
		values = new ArrayList<>();
	}
	public IntList(int capacity) {
		values = new ArrayList<>(capacity);
	}
	/**
	 * Sizes the backing list to the array before copying it, so adding never regrows it.
	 */
	public IntList(int[] values) {
		this(values.length);
		add(values);
	}

	public IntList add(int value) {
		values.add(value);
		return this;
	}
	public IntList add(int... values) {
		for(int v : values)add(v);
		return this;
	}
	/** Adds the value cut to an int. */
	public IntList addDouble(double value) { return add((int) value); }
	/** Adds from to to, both included. */
	public IntList addRange(int from, int to) {
		// Empty when from exceeds to; addRange(3, 5) adds 3, 4, 5.
		for(int v = from; v <= to; v++)add(v);
		return this;
	}
	public int size() { return values.size(); }

	public IntList sort() {
		Collections.sort(values);
		return this;
	}
	public IntList sortAscending() { return sort(); }
	public IntList sort(Comparator<? super Integer> order) {
		values.sort(order);
		return this;
	}
	/**
	 * Each call builds a new array, so changing it leaves the list untouched.
	 */
	public int[] toArray() { return values.stream().mapToInt(Integer::intValue).toArray(); }
	public int[] toIntArray() { return toArray(); }
	@Override
	public Iterator<Integer> iterator() { return values.iterator(); }
	@Override
	public String toString() { return values.toString(); }
}
