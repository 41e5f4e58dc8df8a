/*
 * Folds the toString text of every argument into one polynomial hash with multiplier 31. Argument
 * boundaries are not marked, so ("ab","c") and ("a","bc") hash alike. The int and long versions
 * wrap on overflow, and a null argument throws NullPointerException.
 */
package unnamed;

public class HashUtils
{
	public static long hashLong(Object... data) {
		long hash = 0;
		for(Object s : data) {
			String str = s.toString();
			for(int i = 0; i < str.length(); i++) {
				hash = 31 * hash + str.charAt(i);
			}
		}
		return hash;
	}
	
	public static int hashInt(Object... data) {
		int hash = 0;
		for(Object s : data) {
			String str = s.toString();
			for(int i = 0; i < str.length(); i++) {
				hash = 31 * hash + str.charAt(i);
			}
		}
		return hash;
	}
}
