package garrovel.common.collection;

import java.util.ArrayList;

/**
 * An ArrayList with an insert at a position.
 */
public class BaseList<T> extends ArrayList<T> {
	/** True when the value is among the values. */
	public static boolean has(int[] values, int value) {
		for(int v : values) {
			// Scans every value; an empty array gives false.
			if(v == value)return true;
		}
		return false;
	}
	public BaseList<T> insert(int index, T item) {
		// Shifts later items up; an index equal to the size appends.
		add(index, item);
		return this;
	}
}
