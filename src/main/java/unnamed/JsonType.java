package unnamed;

/**
 * The kinds of JSON values.
 */
public enum JsonType
	{
	/**
	 * The order fixes ordinal() and compareTo; reordering changes them.
	 */
	Object, Array, String, Number, Boolean, Null
	}
