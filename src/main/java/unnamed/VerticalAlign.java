/*
 * Five vertical text alignments, copied on request or looked up by exact constant name.
 */
package unnamed;

public enum VerticalAlign
{

	baseline,
	superscript,
	subscript,
	bottom,
	top;

	public static VerticalAlign[] copyValues()
  {
		return values().clone();
	}

	public static VerticalAlign fromName(String name)
	{
		return Enum.valueOf(VerticalAlign.class, name);
	}
}
