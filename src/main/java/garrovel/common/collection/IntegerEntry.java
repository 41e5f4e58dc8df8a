/*
 * Holds a String key and an Integer value as a pair; getIntValue and matches unbox the value, so a
 * null value throws NullPointerException.
 */
package garrovel.common.collection;

public class IntegerEntry extends StringKeyPair<Integer> {
	public IntegerEntry(String key, Integer value) {
		super(key, value);
	}
	
	public String getKey() {
		return first();
	}
	
	public Integer getValue() {
		return second();
	}
	
	public int getIntValue() {
		return second();
	}
	
	public boolean matches(String key, int value) {
		return key.equals(getKey()) && value == second();
	}
	
}
