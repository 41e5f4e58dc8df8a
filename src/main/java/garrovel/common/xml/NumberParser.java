package garrovel.common.xml;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Reads numbers from text with a fallback for text that is null or does not parse, and writes
 * them with a fixed number of decimals (point as separator, whatever the locale).
 */
public class NumberParser
{
	// --- parsing ---

	public static int parseInt(String text, int def)
	{
		try
		{
			// Null throws on trim and lands in the catch; so do empty text and overflow such as
			// "3000000000".
			return Integer.parseInt(text.trim());
		}
		catch(RuntimeException e)
		{
			return def;
		}
	}
	/**
	 * A fallback of 0 cannot be told apart from a real 0.
	 */
	public static int parseInt(String text) { return parseInt(text, 0); }

	/** @param digitsOnly read only the digits of the text, so "p12" gives 12 */
	public static int parseInt(boolean digitsOnly, String text, int def)
	{
		// Stripping non-digits also drops a sign, so "-5" gives 5 and "1-2" gives 12; text without
		// digits gives the default.
		return parseInt(digitsOnly && text != null ? text.replaceAll("[^0-9]", "") : text, def);
	}
	public static int parseNumber(boolean digitsOnly, String text) { return parseInt(digitsOnly, text, 0); }
	/**
	 * Aliases of parseInt(text, def), with the same trimming and fallback.
	 */
	public static int parseIntOr(String text, int def) { return parseInt(text, def); }
	public static int parseOr(String text, int def) { return parseInt(text, def); }
	public static int parseOrDefault(String text, int def) { return parseInt(text, def); }
	public static int parse(String text, int def) { return parseInt(text, def); }
	public static int toInt(String text, int def) { return parseInt(text, def); }
	public static int toInt(String text) { return parseInt(text, 0); }
	public static int toIntOrDefault(String text, int def) { return parseInt(text, def); }

	public static double parseDouble(String text, double def)
	{
		try
		{
			// Also accepts "NaN", "Infinity", exponents and a trailing "d" or "f"; a comma as
			// separator gives the default.
			return Double.parseDouble(text.trim());
		}
		catch(RuntimeException e)
		{
			return def;
		}
	}
	public static double parseDouble(String text) { return parseDouble(text, 0); }
	public static float parseOrDefault(String text, double def) { return (float) parseDouble(text, def); }
	public static double toDouble(String text, double def) { return parseDouble(text, def); }

	/**
	 * Parsed as a double and then narrowed, so "1e40" gives float Infinity rather than the
	 * default.
	 */
	public static float parseFloat(String text, float def) { return (float)parseDouble(text, def); }
	public static float parseFloat(String text, double def) { return (float)parseDouble(text, def); }
	public static float parseFloat(String text) { return parseFloat(text, 0f); }
	public static float parse(String text, float def) { return parseFloat(text, def); }
	public static float toFloat(String text, double def) { return parseFloat(text, (float) def); }
	/** Reads the text of any object, such as a dialog's answer; null gives the default. */
	public static float parse(Object value, double def) { return parseFloat(value == null ? null : value.toString(), def); }

	/** "true" or "false" in any case; other text gives the default. */
	public static boolean parse(String text, boolean def)
	{
		String t = text == null ? "" : text.trim();
		// parse("yes", true) gives true: only "false" overrides a true default.
		return t.equalsIgnoreCase("true") || (!t.equalsIgnoreCase("false") && def);
	}
	public static boolean toBoolean(String text, boolean def) { return parse(text, def); }
	public static boolean parseBoolean(String text) { return parse(text, false); }

	/** A code is a text of digits only, such as a year. */
	public static boolean isCode(String text) { return text != null && !text.isEmpty() && text.chars().allMatch(Character::isDigit); }
	/**
	 * Leading zeros are lost: "007" gives 7.
	 */
	public static int parseCode(String text) { return parseInt(text, 0); }

	// --- numbers ---

	public static boolean isEven(int value) { return value % 2 == 0; }

	public static double roundTo(double value, int decimals)
	{
		// BigDecimal takes the exact binary value, so roundTo(2.675, 2) gives 2.67; NaN and
		// infinities pass through, as BigDecimal rejects them.
		return Double.isFinite(value) ? new BigDecimal(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue() : value;
	}

	/** The value brought into the range from lower to upper. */
	public static double map(double value, int lower, int upper) { return Math.max(lower, Math.min(upper, value)); }

	/**
	 * Descending swaps the arguments, so NaN, which Double.compare puts last, comes first.
	 */
	public static int compare(double a, double b, boolean ascending) { return ascending ? Double.compare(a, b) : Double.compare(b, a); }

	// --- writing ---

	/** The value with the number of decimals, such as format(2.5, 2) giving "2.50". */
	public static String format(double value, int decimals) { return String.format(Locale.ROOT, "%." + Math.max(0, decimals) + "f", value); }
	/**
	 * Widened exactly, so format(0.1f, 10) shows "0.1000000015".
	 */
	public static String format(float value, int decimals) { return format((double)value, decimals); }
	public static String format(double value) { return format(value, 2); }
	public static String format(float value) { return format(value, 2); }
	/**
	 * Null or empty gives ""; values are joined by a comma and a space.
	 */
	public static String format(float[] values, int decimals)
	{
		StringBuilder b = new StringBuilder();
		for(int i = 0; values != null && i < values.length; i++)
			b.append(i == 0 ? "" : ", ").append(format(values[i], decimals));
		return b.toString();
	}
	/**
	 * Decimals by kind: 1 for short and angle, 2 for decimal, 3 for coordinate and value, 4 for
	 * long.
	 */
	public static String formatShort(double value) { return format(value, 1); }
	public static String formatShort(float value) { return format(value, 1); }
	public static String formatAngle(double value) { return format(value, 1); }
	public static String formatDecimal(double value) { return format(value, 2); }
	public static String formatCoordinate(double value) { return format(value, 3); }
	public static String formatValue(double value) { return format(value, 3); }
	public static String formatLong(double value) { return format(value, 4); }
	public static String formatLong(float value) { return format(value, 4); }

	/** The shortest text that reads back as the same value, without a trailing ".0". */
	public static String toText(double value)
	{
		// Double.toString switches to exponents from 1e7 up and below 1e-3, so 1e7 gives "1.0E7",
		// which keeps its ".0"; -0.0 gives "-0".
		String text = Double.toString(value);
		return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
	}
	public static String formatFloat(float value)
	{
		String text = Float.toString(value);
		return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
	}

	/** The number with leading zeros to the width, such as pad(7, 3) giving "007". */
	public static String pad(int value, int width) { return String.format(Locale.ROOT, "%0" + width + "d", value); }
	/**
	 * Wider values are not cut, so pad(1234, 3) gives "1234"; a minus counts toward the width, so
	 * pad(-7, 3) gives "-07".
	 */
	public static String toId(int number, int width) { return pad(number, width); }
}
