/*
 * Mutable pair of a string key and an untyped value, with public fields.
 */
package garrovel.common.fx.base;

@SuppressWarnings("all")
public class FxProperty {

	public String key;
	public Object value;
	
	public FxProperty(String key, Object value) {
		this.key = key;
		this.value = value;
	}
	
}
