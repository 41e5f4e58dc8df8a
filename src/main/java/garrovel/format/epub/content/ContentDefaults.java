package garrovel.format.epub.content;

/**
 * Defaults of the written content.
 */
public class ContentDefaults
{
	/**
	 * The same charset that EpubWriter encodes every entry in.
	 */
	public static final String ENCODING = "UTF-8";
}
