/*
 * A BasePair whose first element is a String key, with empty and key-value constructors.
 */
package garrovel.common.collection;

public class StringKeyPair<S> extends BasePair<String, S> {
	public StringKeyPair() { }
	public StringKeyPair(String key, S value) {
		super(key, value);
	}
}
