package unnamed;

public class FeedbackMessage extends NamedItem
	{
	/**
	 * Tag for our one feedback message.
	 */
	public static final String FEEDBACK_KEY		= "OneFeedback";

	/**
	 * Create a one feedback event message.
	 * @param name
	 */
	public FeedbackMessage( String name )
		{
		// Name handling is left to the base item.
		super( name );
		}
	}
