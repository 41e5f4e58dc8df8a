/*
 * Four text alignments, copied on request or looked up by exact constant name.
 */
package unnamed;

public enum Alignment
{

	left,
	right,
	center,
	justified;

	public static Alignment[] copyValues()
  {
    return values().clone();
  }

	public static Alignment fromName(String name)
	{
		return Enum.valueOf(Alignment.class, name);
	}
}
