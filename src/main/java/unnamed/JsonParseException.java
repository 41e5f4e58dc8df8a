package unnamed;

/**
 * JSON text that cannot be parsed. The error type is 0 for an unexpected character, 1 for an
 * unexpected token and 2 for a failure while reading.
 */
public class JsonParseException extends Exception
	{
	private final int position;
	private final int errorType;
	private final Object unexpected;


	public JsonParseException( int position, int errorType, Object unexpected )
		{
		// Only a read failure (type 2) carrying a Throwable keeps it as the cause; other types
		// have no cause.
		super( errorType == 2 && unexpected instanceof Throwable ? (Throwable) unexpected : null );
		this.position = position;
		this.errorType = errorType;
		this.unexpected = unexpected;
		}


	@Override
	public String getMessage()
		{
		switch( errorType )
			{
			case 0: return "unexpected character " + unexpected + " at " + position;
			case 1: return "unexpected " + unexpected + " at " + position;
			default: return "cannot read the JSON: " + unexpected;
			}
		}
	}
