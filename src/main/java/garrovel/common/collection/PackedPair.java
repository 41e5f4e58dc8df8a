/*
 * Splits an int into two 16-bit halves, high and low. It treats -1 as empty: then high reads 0 and
 * low reads -1.
 */
package garrovel.common.collection;

public class PackedPair {

	public static final int NONE = -1;
	public final int packed;

	public PackedPair(int packed) {
		this.packed = packed;
	}
	public boolean isAbsentFrom(int... array) {
		int m = getLow();
		for(int i = 0; i < array.length; i++) {
			if(m == array[i])return false;
		}
		return true;
	}
	public int getHigh() {
		return packed == NONE ? 0      : (packed >> 16) & 0xFFFF;
	}
	public int getLow() {
		return packed == NONE ? NONE : packed & 0xFFFF;
	}
}
