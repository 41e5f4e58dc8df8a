package unnamed;

/**
 * Base for objects that convert to JSON.
 */
public class JsonModel implements JsonObject2
	{
	@Override
	public String toJson()
		{
		// Serialises the concrete subclass fields, so public fields added there become part of the
		// JSON.
		return Json.toJson( this );
		}

	public String toString()
		{
		return describe();
		}
	}
