/*
 * Holds one key and value pair, convertible to JSON through the inherited JsonModel.
 */
package unnamed;

public class KeyEventMessage extends JsonModel
	{
	public static final String KEY_EVENT_KEY	= "OneKeyEvent";

	public String key;
	public String value;

	/**
	 * Leaves key and value null until assigned.
	 */
	public KeyEventMessage()
		{
		}

	public KeyEventMessage( String key, String value )
		{
		this.key	= key;
		this.value	= value;
		}
	}
