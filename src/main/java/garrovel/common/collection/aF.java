package garrovel.common.collection;

/**
 * The CharList of a text state, with its short-named queries.
 */
public class aF extends CharList {
	public aF(CharSequence chars) {
		super(chars);
	}
	/** True when there are no characters. */
	public boolean g() { return chars.isEmpty(); }
	/** The character code at the index. */
	public int d(int index) { return chars.charAt(index); }
}
