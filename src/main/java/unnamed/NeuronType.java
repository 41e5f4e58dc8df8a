/*
 * Roles a neuron can have, with name lookup and one predicate per role.
 */
package unnamed;

public enum NeuronType
{
	INPUT, HIDDEN, OUTPUT, BIAS, UNDEF;

	public static NeuronType[] copyValues()
	{
		return values().clone();
	}

	public static NeuronType fromName(String name)
	{
		// Throws IllegalArgumentException for a name matching no constant exactly.
		return Enum.valueOf(NeuronType.class, name);
	}

	public boolean isInput()
	{
		return equals(INPUT);
	}

	public boolean isHidden()
	{
		return equals(HIDDEN);
	}

	public boolean isOutput()
	{
		return equals(OUTPUT);
	}

	public boolean isBias()
	{
		return equals(BIAS);
	}

	public boolean isUndef()
	{
		return equals(UNDEF);
	}
}
