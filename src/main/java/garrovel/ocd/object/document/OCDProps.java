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
		// Returns this so that calls can be chained.
		super.set(key, value);
		return this;
	}

	public String put(String key, boolean value)
	{
		return put(key, String.valueOf(value));
	}

	/** The option when it is one of the choices, else the current value. */
	public String select(String key, String current, String... choices)
	{
		String value = get(key, "");
		// Case is ignored in the match, but the choice's own spelling is returned: "TRUE" among
		// "true" and "false" gives "true".
		for (String choice : choices)
			if (choice.equalsIgnoreCase(value))
				return choice;
		return current;
	}
}
