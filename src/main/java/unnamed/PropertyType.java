/*
 * Declared type of a Property2 value; parse accepts only an exact constant name and throws
 * IllegalArgumentException otherwise.
 */
package unnamed;

public enum PropertyType {
	Boolean,Float,Integer,String;

    public static PropertyType[] copyValues() {
        return PropertyType.values().clone();
    }

    public static PropertyType parse(String name) {
        return Enum.valueOf(PropertyType.class, name);
    }
}
