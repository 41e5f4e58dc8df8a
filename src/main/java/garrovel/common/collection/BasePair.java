/*
 * Pairs two values under typed accessors.
 */
package garrovel.common.collection;

/**
 * Two values held together.
 */
public class BasePair<A,B> {
	protected A first;
	protected B second;

	/**
	 * Both values stay null here unless a subclass sets them.
	 */
	public BasePair() { }
	public BasePair(A first, B second) {
		this.first = first;
		this.second = second;
	}
	public A first() { return first; }
	public B second() { return second; }
}
