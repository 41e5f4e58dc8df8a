package garrovel.common.xml;

/**
 * Index helpers.
 */
public class Indexes
{
	/** The index kept within 0 and size - 1. */
	public static int clamp(int index, int size) { return Math.max(0, Math.min(index, size - 1)); }
}
