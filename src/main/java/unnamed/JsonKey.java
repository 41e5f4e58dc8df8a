package unnamed;

/**
 * A JSON text, as a member name or a value; equal to any other with the same text.
 */
public class JsonKey extends JsonValue
	{
	private final String name;


	public JsonKey( String name )
		{
		super( JsonType.String );
		this.name = name;
		}


	public String getName()
		{
		return name;
		}


	@Override
	public boolean equals( Object other )
		{
		// Equal only to another JsonKey with the same text. A null name makes equals and hashCode
		// throw.
		return other instanceof JsonKey && name.equals( ((JsonKey) other).name );
		}


	@Override
	public int hashCode()
		{
		return name.hashCode();
		}
	}
