package garrovel.common.collection;

/**
 * The CharList of a text state, with its short-named queries.
 */
public interface aF extends CharList {
	/** True when there are no characters. */
	boolean g();
	/** The character code at the index. */
	int d(int index);
}
