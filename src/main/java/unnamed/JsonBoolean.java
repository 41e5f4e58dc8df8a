/*
 * Wraps one boolean as a JSON value tagged with the Boolean type.
 */
package unnamed;

public class JsonBoolean extends JsonValue
	{
	private boolean value;


	public JsonBoolean( boolean value )
		{
		super( JsonType.Boolean );
		this.value = value;
		}


	public boolean getValue()
		{
		return value;
		}
	}
