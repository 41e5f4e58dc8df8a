/*
 * An img element with an empty alt text, whose style can be chained on.
 */
package garrovel.format.epub.content.xhtml;

/**
 * An image element.
 */
public class HTMLImage extends HTMLNode
{
	public HTMLImage(String src)
	{
		super("img", "src", src, "alt", "");
	}

	public HTMLImage style(String css)
	{
		addAttribute("style", css);
		return this;
	}
}
