package garrovel.common.collection;

/**
 * The characters of a text run.
 */
public class CharList implements CharSequence {
	protected final String chars;

	public CharList(CharSequence chars) {
		this.chars = chars.toString();
	}
	@Override
	public int length() { return chars.length(); }
	@Override
	public char charAt(int index) { return chars.charAt(index); }
	@Override
	public CharSequence subSequence(int start, int end) { return chars.subSequence(start, end); }
	@Override
	public String toString() { return chars; }
}
