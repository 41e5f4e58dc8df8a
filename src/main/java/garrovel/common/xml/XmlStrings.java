package garrovel.common.xml;

/**
 * Lines of text made safe for XML content.
 */
public class XmlStrings
{
	/**
	 * Same as XmlText.escape, so null gives "".
	 */
	public static String convert(String line) { return XmlText.escape(line); }
}
