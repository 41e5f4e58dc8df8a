package garrovel.format.epub.content.res;

import unnamed.ResourceRoot;

/**
 * The resources of the EPUB content, such as style sheets and scripts, looked up beside this
 * class.
 */
public class RS
{
	/**
	 * Names are looked up beside RS, so "liquid-base.css" sits in the same package.
	 */
	public static final ResourceRoot RESOURCES = new ResourceRoot(RS.class);

	/** The text of the resource, or null when there is none. */
	public static String String(String path) { return RESOURCES.string(path); }

	public static byte[] bytes(String path) { return RESOURCES.bytes(path); }
}
