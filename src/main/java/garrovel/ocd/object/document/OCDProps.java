package garrovel.ocd.object.document;

import garrovel.common.collection.PropertyMap;

/**
 * Options of the OCD exporters, by name.
 */
public class OCDProps extends PropertyMap
{
	@Override
	public OCDProps set(String key, Object value)
	{
		super.set(key, value);
		return this;
	}
}
