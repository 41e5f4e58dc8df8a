package unnamed;

/**
 * A number of a PDF file, integer or real.
 */
public class NumberNode extends Node2
{
	private final double value;

	public NumberNode(Node2 owner, double value)
	{
		super(NodeKind.Number, owner);
		this.value = value;
	}

	@Override
	public double getDouble()
	{
		return value;
	}

	@Override
	public String describe()
	{
		// Whole values print without a decimal point: 3.0 shows as 3, and 2.5 as 2.5.
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}
