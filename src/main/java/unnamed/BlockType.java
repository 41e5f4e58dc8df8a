/*
 * Eight block kinds; lookup by name throws IllegalArgumentException unless the case and spelling
 * match exactly.
 */
package unnamed;

public enum BlockType
{
	Text, NewLine, Table, Rectangle, Group, TextFrame, ListBullet, ListContent;

	public static BlockType[] valuesArray()
	{
		return BlockType.values().clone();
	}

	public static BlockType fromName(final String name)
	{
		return Enum.valueOf(BlockType.class, name);
	}
}
