package garrovel.insight.ribbon.actions.annot;

/**
 * A kind of annotation to insert: its type and the class name it gets, none when blank.
 */
public class AnnotItem
{
	public final String type;
	public final String className;

	public AnnotItem(String type, String className)
	{
		this.type = type;
		this.className = className;
	}

	@Override
	public String toString()
	{
		// A null or empty class name shows only the type; type T with class C shows as "T (C)".
		return className == null || className.isEmpty() ? type : type + " (" + className + ")";
	}
}
