package garrovel.common.collection;

/**
 * Two integers, either of which may be missing (null).
 */
public class IntPair extends BasePair<Integer,Integer> {
	public IntPair(Integer first, Integer second) {
		super(first, second);
	}
	/** The first value, or the fallback when it is missing. */
	public int first(int fallback) { return first == null ? fallback : first; }
	/**
	 * Primitive fallbacks keep a missing value from throwing on unboxing.
	 */
	public int second(int fallback) { return second == null ? fallback : second; }
}
