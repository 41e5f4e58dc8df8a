package unnamed;

/**
 * Font unit arithmetic of the table writers.
 */
public class FontMath
{
	/** The nearest whole font unit. */
	public static int toInt(double v)
	{
		// Halves round towards positive infinity: 2.5 gives 3 and -2.5 gives -2.
		return (int) Math.round(v);
	}
}
