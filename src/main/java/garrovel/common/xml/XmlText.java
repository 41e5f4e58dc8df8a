package garrovel.common.xml;

/**
 * Text put into XML or HTML content.
 */
public class XmlText
{
	/** Escapes &amp;, &lt; and &gt;; null gives "". */
	public static String escape(String text) { return text == null ? "" : XmlWriter.escape(text, false); }
}
