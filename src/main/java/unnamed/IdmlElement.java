package unnamed;

/**
 * An element of an IDML spread: its Self id, kept as the holder's value, and the attributes it
 * takes one by one.
 */
public abstract class IdmlElement extends NameHolder
{
	/**
	 * Called once per attribute; any exception goes to the caller.
	 */
	public abstract void applyProperty(String name, String value) throws Exception;

	public String getId()
	{
		// This is the holder's value, so setValue changes the id too.
		return getValue();
	}

	public void setId(String id)
	{
		setValue(id);
	}
}
