package unnamed;

/**
 * One message event message.
 */
public class TextMessage extends NamedItem
	{
	/**
	 * Tag for our one message.
	 */
	public static final String MESSAGE_KEY		= "OneMessage";
	/**
	 * Message priority.
	 */
	public int priority;

	/**
	 * Creates a one message event message.
	 * @param name
	 */
	public TextMessage( String name )
		{
		super( name );
		// Priority starts at 0 unless the second constructor sets it.
		this.priority = 0;
		}

	public TextMessage( String name, int priority )
		{
		this( name );
		this.priority = priority;
		}
	}
