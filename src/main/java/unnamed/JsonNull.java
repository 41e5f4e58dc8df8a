/*
 * Represents JSON null as a value carrying only the Null type tag.
 */
package unnamed;

public class JsonNull extends JsonValue
	{
	public JsonNull()
		{
		super( JsonType.Null );
		}
	}
