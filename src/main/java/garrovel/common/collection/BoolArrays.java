/*
 * Tests whether any flag is set; false for an empty array.
 */
package garrovel.common.collection;

public class BoolArrays {
	public static boolean any(boolean[] values) {
		for(boolean v : values) {
			if(v)return true;
		}
		return false;
	}
}
