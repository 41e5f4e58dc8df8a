/*
 * Grows a bit sequence by chained appends.
 */
package garrovel.common.collection;

/**
 * A sequence of bits.
 */
public class BitList extends DocumentList<Boolean> {
	public BitList append(boolean bit) {
		add(bit);
		return this;
	}
	public BitList appendAll(BitList bits) {
		addAll(bits);
		return this;
	}
	/**
	 * A separate list of the same bits, so appends to it leave this one unchanged.
	 */
	public BitList copy() {
		return new BitList().appendAll(this);
	}
}
