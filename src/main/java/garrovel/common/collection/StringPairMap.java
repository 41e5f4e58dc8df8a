/*
 * A BaseMap from String keys to String values, built with an initial capacity.
 */
package garrovel.common.collection;

public class StringPairMap extends BaseMap<String, String> {
	public StringPairMap(int initCapacity) {
		super(initCapacity);
	}
}
