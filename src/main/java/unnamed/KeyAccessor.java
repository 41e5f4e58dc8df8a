package unnamed;

/**
 * Refers to a value of a specific key of a <code>StringMap</code>.
 *
 */
public class KeyAccessor
	{

	public String key;
	final StringMap owner;

	public KeyAccessor( StringMap owner, String key )
		{
		this.owner = owner;
		this.key = key;
		}

	public String getString()
		{
		// A missing key reads as an empty string.
		return this.getMap().getStringOr( key, "" );
		}

	public void setValue( Object value )
		{
		getMap().setValue( key, value );
		}

	/**
	 * Returns our map
	 * @return access our map
	 */
	public StringMap getMap()
		{
		return owner;
		}

	}
