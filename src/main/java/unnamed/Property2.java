/*
 * Named, typed value carried by SelectionEvent and StyleCommand. Each as-accessor returns the
 * value only when the declared type matches, and otherwise returns -1 or false. A stored -1
 * therefore looks the same as a mismatch.
 */
package unnamed;

public class Property2 {

    private PropertyType type;
    private String name;
    private Object value;

    public Property2(PropertyType type, String name, Object value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }
    
	public PropertyType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
	
	public int asInt() {
		if (this.type == PropertyType.Integer)
			return (int) value;
		return -1;
	}
	
	public float asFloat() {
		if (this.type == PropertyType.Float)
			return (float) ((double)((Double)value));
		return -1;
	}
	
	public boolean asBoolean() {
		if (this.type == PropertyType.Boolean)
			return (boolean) value;
		return false;
	}
}
