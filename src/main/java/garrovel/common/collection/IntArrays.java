/*
 * Builds int arrays of a length, filled with one value or left zero.
 */
package garrovel.common.collection;

import java.util.Arrays;

public class IntArrays {
	public static int[] filled(int length, int value) {
		int[] values = new int[length];
		Arrays.fill(values, value);
		return values;
	}
	public static int[] zeros(int length) { return new int[length]; }
}
