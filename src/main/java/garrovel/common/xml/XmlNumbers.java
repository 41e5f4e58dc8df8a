package garrovel.common.xml;

/**
 * Numbers as XML attribute text.
 */
public class XmlNumbers
{
	/**
	 * A plain pass-through to NumberParser.format with the same float.
	 */
	public static String format(float value, int decimals) { return NumberParser.format(value, decimals); }
}
