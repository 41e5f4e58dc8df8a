/*
 * Selection notice with a type, a target that may be null (CanvasPanel sends CleanSelection with
 * null) and properties keyed by name. A property added under an existing name replaces it.
 * getProperties and getPropertyNames expose the live map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Set;

public class SelectionEvent {
	
	private SelectionType type;
	private String target;
	private HashMap<String,Property2> properties = new HashMap<>();
	
	public SelectionEvent(SelectionType type,String target) {
		this.type = type;
		this.target = target;
	}
	
	public SelectionType getType() {
		return type;
	}
	
	public String getTarget() {
		return target;
	}
	
	public HashMap<String, Property2> getProperties() {
		return properties;
	}
	
	public void addProperty(Property2 property) {
		this.properties.put(property.getName(), property);
	}
	
	public Property2 getProperty(String key) {
		return this.properties.get(key);
	}
	
	public Set<String> getPropertyNames() {
		return this.properties.keySet();
	}
}
