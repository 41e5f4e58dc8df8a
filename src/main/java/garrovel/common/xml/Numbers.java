package garrovel.common.xml;

/**
 * Tests and reads numbers written in text.
 */
public class Numbers
{
	/** A whole number, such as "-12". */
	public static boolean isNumber(String text) { return text != null && text.trim().matches("[-+]?\\d+"); }
	/** A number with or without decimals, such as "3", "-0.5" or ".5". */
	public static boolean isDecimal(String text) { return text != null && text.trim().matches("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)"); }
	/**
	 * Unlike isNumber and isDecimal, these leave null and text that is not a number to
	 * NumberParser, which decides when def comes back.
	 */
	public static int toInt(String text, int def) { return NumberParser.parseInt(text, def); }
	public static float toFloat(String text, float def) { return NumberParser.parseFloat(text, def); }
}
