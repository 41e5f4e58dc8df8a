package unnamed;

/**
 * An entry of a page box: the index of what it stands for, -1 when it stands for nothing.
 */
public class BoxEntry
{
	/**
	 * Starts at -1, so a new entry stands for nothing until an index is set.
	 */
	public int index = -1;
}
