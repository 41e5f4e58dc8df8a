package unnamed;

public class LogMessage extends NamedItem
	{
	/**
	 * Tag for the log.
	 */
	public static final String LOG_KEY		= "OneLog";

	/**
	 * Create a one log event message.
	 * @param name
	 */
	public LogMessage( String name )
		{
		// Name handling is left to the base item.
		super( name );
		}
	}
