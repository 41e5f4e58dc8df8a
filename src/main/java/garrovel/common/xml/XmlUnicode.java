package garrovel.common.xml;

/**
 * Unicode code points of text, surrogate pairs read as one.
 */
public class XmlUnicode
{
	/**
	 * A surrogate pair counts once, so the array can be shorter than text.length().
	 */
	public static int[] codePoints(String text) { return text.codePoints().toArray(); }
}
