package unnamed;

/**
 * A token of JSON text: type 0 is a value (text, number, boolean or null), 1 and 2 open and close
 * an object, 3 and 4 an array, 5 is a comma, 6 a colon and -1 the end.
 */
public class JsonToken
	{
	public final int type;
	public final Object value;


	public JsonToken( int type, Object value )
		{
		this.type = type;
		this.value = value;
		}


	@Override
	public String toString()
		{
		// Types 1 to 6 index the punctuation string; its first character stands at the index of
		// type 0, which is handled before.
		return type == 0 ? "value " + value : type == -1 ? "end of input" : "'" + "?{}[],:".charAt( type ) + "'";
		}
	}
