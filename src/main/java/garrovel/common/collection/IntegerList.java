package garrovel.common.collection;

/**
 * A list of integers.
 */
public class IntegerList extends DocumentList<Integer> {
	public IntegerList(Integer... values) {
		super(values);
	}
	/** Adds the value rounded, unless one within the margin is held already. */
	public IntegerList addMerged(float value, double margin) {
		// Held values are compared to the unrounded value. With 10 held and margin 0.5, 10.4 adds
		// nothing, while 10.6 adds 11.
		for(int v : this) {
			if(Math.abs(v - value) <= margin)return this;
		}
		add(Math.round(value));
		return this;
	}
	/** A sorted copy without repeats. */
	public IntegerList sortedUnique() {
		IntegerList sorted = new IntegerList();
		stream().distinct().sorted().forEach(sorted::add);
		return sorted;
	}
	/** Replaces the content with the given values. */
	public IntegerList setAll(IntegerList values) {
		// Passing this list itself leaves it empty, as it is cleared before the copy.
		clear();
		addAll(values);
		return this;
	}
	/** The running sums: a, a+b, a+b+c... */
	public IntegerList accumulate() {
		IntegerList sums = new IntegerList();
		int sum = 0;
		// [3, 4, 5] gives [3, 7, 12]; an int sum past its range wraps silently.
		for(int v : this)sums.add(sum += v);
		return sums;
	}
}
