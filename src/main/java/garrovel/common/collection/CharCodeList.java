package garrovel.common.collection;

/**
 * The CharList of a text state, with its short-named queries.
 */
public interface CharCodeList extends CharList {
	/** True when there are no characters. */
	boolean isEmpty();
	/** The character code at the index. */
	int codeAt(int index);
}
