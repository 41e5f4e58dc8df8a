package unnamed;

/**
 * A font family, listed by its name.
 */
public class FontFamily
{
	public final String name;

	public FontFamily(String name)
	{
		this.name = name;
	}

	/**
	 * Gives the bare name, so anything that prints the item shows the family.
	 */
	@Override
	public String toString()
	{
		return name;
	}
}
