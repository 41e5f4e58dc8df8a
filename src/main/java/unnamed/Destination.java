package unnamed;

/**
 * The address of an indirect object: its generation and its object number ("12 0 R" is number 12,
 * generation 0). The constructor takes the generation first.
 */
public class Destination
{
	private final int generation;
	private final int number;

	public Destination()
	{
		this(0, 0);
	}

	/**
	 * The generation comes first, unlike in the "number generation R" text: Destination(0, 12) is
	 * "12 0 R".
	 */
	public Destination(int generation, int number)
	{
		this.generation = generation;
		this.number = number;
	}

	public int getNumber()
	{
		return number;
	}

	public int getGeneration()
	{
		return generation;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Destination && ((Destination) o).number == number && ((Destination) o).generation == generation;
	}

	@Override
	public int hashCode()
	{
		// Number times 31 plus generation: 12 0 R hashes to 372.
		return number * 31 + generation;
	}

	@Override
	public String toString()
	{
		return "[" + number + " " + generation + " R]";
	}
}
