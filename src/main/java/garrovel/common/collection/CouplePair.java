package garrovel.common.collection;

/**
 * A map entry's key and value as a pair.
 */
public class CouplePair<A,B> extends BasePair<A,B> {
	public CouplePair(A first, B second) {
		super(first, second);
	}
}
