package unnamed;

/**
 * A value of a parsed JSON document (see JsonParser); its text is its JSON.
 */
public abstract class JsonValue
	{
	final JsonType type;


	public JsonValue( JsonType type )
		{
		this.type = type;
		}


	public boolean isType( JsonType type )
		{
		return this.type == type;
		}


	@Override
	public String toString()
		{
		// Converts to maps and lists first, then writes with an empty indent.
		return Json.text( JsonParser.tree( this ), "" );
		}
	}
