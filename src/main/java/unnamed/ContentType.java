package unnamed;

public enum ContentType
{
	Text, NewLine, Table, Rectangle, Group, TextFrame, ListBullet, ListContent;

	/**
	 * values() already returns a new array on each call, so the clone copies it a second time.
	 */
	public static ContentType[] valuesArray()
	{
		return (ContentType[]) ContentType.values().clone();
	}

	/**
	 * Requires the exact constant name. Any other name throws IllegalArgumentException, and null
	 * throws NullPointerException.
	 */
	public static ContentType fromName(final String name)
	{
		return Enum.valueOf(ContentType.class, name);
	}
}
