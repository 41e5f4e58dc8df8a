package unnamed;

/**
 * One action event message.
 */
public class ActionMessage extends NamedItem
	{
	/**
	 * Tag for our one action message.
	 */
	public static final String ACTION_KEY		= "OneAction";

	/**
	 * Create a one action event message.
	 * @param name
	 */
	public ActionMessage( String name )
		{
		// Name handling is left to the base item.
		super( name );
		}
	}
