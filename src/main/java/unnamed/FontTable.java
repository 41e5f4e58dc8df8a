package unnamed;

/**
 * One table of an OpenType font: its four-letter tag and the bytes its build wrote.
 */
public class FontTable
{
	public String tag;
	public TableWriter2 data;

	public String getTableName()
	{
		return tag;
	}

	public TableWriter2 getTableWriter()
	{
		return data;
	}

	/** The largest power of two not above n, the number of entries a binary search covers. */
	protected int computeSearchRange(int n)
	{
		// n = 5 gives 4, and n = 8 gives 8.
		return BitMath.highestOneBit(n);
	}

	protected int computeEntrySelector(int n)
	{
		return BitMath.log2Floor(n);
	}
}
