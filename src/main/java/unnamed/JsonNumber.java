package unnamed;

public class JsonNumber extends JsonValue
	{
	private float value;


	public JsonNumber( float value )
		{
		super( JsonType.Number );
		this.value = value;
		}


	/**
	 * Rounds half up, so 2.5 becomes 3.
	 */
	public int intValue()
		{
		return Math.round( value );
		}


	public float getValue()
		{
		return value;
		}
	}
