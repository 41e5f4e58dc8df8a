package garrovel.common.collection;

/**
 * Two values held together.
 */
public class Pair<A,B> extends BasePair<A,B> {
	public Pair(A first, B second) {
		super(first, second);
	}
}
