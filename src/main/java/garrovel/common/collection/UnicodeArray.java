/*
 * Wraps a text so it serves as a character sequence indexed by UTF-16 units, while iterator and
 * codes walk it by code points, where a surrogate pair counts once.
 */
package garrovel.common.collection;

/**
 * The characters of a text, also given as code points.
 */
public class UnicodeArray implements CharCodeList, Iterable<Integer> {
	private final String text;

	public UnicodeArray(String text) {
		this.text = text;
	}
	@Override
	public int length() { return text.length(); }
	@Override
	public char charAt(int index) { return text.charAt(index); }
	@Override
	public CharSequence subSequence(int start, int end) { return text.subSequence(start, end); }
	/** The code points. */
	@Override
	public java.util.Iterator<Integer> iterator() { return text.codePoints().iterator(); }
	/**
	 * Builds a new array on each call, no longer than length().
	 */
	public int[] codes() { return text.codePoints().toArray(); }
	@Override
	public boolean isEmpty() { return text.isEmpty(); }
	/**
	 * Gives the single UTF-16 unit at the index, so its indexes match charAt rather than codes.
	 */
	@Override
	public int codeAt(int index) { return text.charAt(index); }
	@Override
	public String toString() { return text; }
}
