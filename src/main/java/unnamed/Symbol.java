package unnamed;

/**
 * The text of a name, as a value apart from its node.
 */
public class Symbol
{
	/**
	 * Every accessor returns this string as it was given, null included.
	 */
	private final String value;

	public Symbol(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

	public String stringValue()
	{
		return value;
	}

	public String describe()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return value;
	}
}
