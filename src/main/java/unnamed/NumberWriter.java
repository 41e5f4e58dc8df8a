package unnamed;

/**
 * Writes numbers as PDF does: without exponent, with at most 4 decimals and no trailing zeros.
 */
public final class NumberWriter
{
	private NumberWriter()
	{
	}

	public static String format(double v)
	{
		// NaN and infinity have no PDF form and are written as 0.
		if (Double.isNaN(v) || Double.isInfinite(v))
			return "0";
		// This rounds to 4 decimals half up and drops trailing zeros: 2.50 gives 2.5.
		// toPlainString never writes an exponent.
		String s = new java.math.BigDecimal(v).setScale(4, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
		return s.equals("-0") ? "0" : s;
	}
}
