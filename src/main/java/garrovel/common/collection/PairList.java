package garrovel.common.collection;

/**
 * A list of pairs of items.
 */
public class PairList<T> extends DocumentList<Pair<T,T>> {
	public PairList<T> addPair(T first, T second) {
		add(new Pair<>(first, second));
		return this;
	}
}
