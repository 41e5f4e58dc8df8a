package unnamed;

/**
 * A named floating-point array: holds a name alongside its values and a
 * hidden flag.
 */
public class NamedFloatArray
	{

	/**
	 * Name of our values.
	 */
	String name;
	/**
	 * Data values.
	 */
	float[] values;
	/**
	 * Whether this is hidden.
	 */
	boolean hidden;

	/**
	 * @param name
	 * 		name of our values.
	 * @param values
	 * @param visible
	 */
	public NamedFloatArray( String name, float[] values, boolean visible )
		{
		// Stored as the inverse of the visible argument; the array is kept by reference.
		this.name		= name;
		this.values		= values;
		this.hidden		= !visible;
		}
	}
