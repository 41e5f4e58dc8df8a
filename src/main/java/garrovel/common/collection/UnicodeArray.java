package garrovel.common.collection;

/**
 * The code points of a text.
 */
public class UnicodeArray {
	private final int[] codes;

	public UnicodeArray(String text) {
		codes = text.codePoints().toArray();
	}
	@Override
	public String toString() { return new String(codes, 0, codes.length); }
}
