package unnamed;

/**
 * One of a fixed list of named states, e.g. grid sizes, stepped through in order.
 */
public class EnumState
{
	private final String[] labels;
	private int index;

	public EnumState(String... labels)
	{
		// The index starts at 0, so with no labels, label and select both throw.
		this.labels = labels;
	}

	public int index()
	{
		return index;
	}

	public String label()
	{
		return labels[index];
	}

	/**
	 * Out-of-range indices wrap round, so the step after the last state is the first.
	 */
	public EnumState select(int i)
	{
		// floorMod keeps the index within 0 to length - 1, also for negative values: select(-1)
		// with three labels gives 2.
		index = Math.floorMod(i, labels.length);
		return this;
	}

	public EnumState next()
	{
		return select(index + 1);
	}
}
