package garrovel.format.epub.content.xhtml;

import garrovel.ocd.object.OCDNode;

/**
 * The head of an XHTML document: its title, character set, style sheets and scripts.
 */
public class HTMLHead extends HTMLNode
{
	/**
	 * The title element always comes first in the head, even with no title set; meta, links and
	 * scripts follow in call order.
	 */
	private final HTMLNode title = add("title");

	public HTMLHead()
	{
		super("head", (OCDNode)null);
	}

	public HTMLHead title(String text)
	{
		title.setCData(text);
		return this;
	}

	public HTMLHead utf8()
	{
		add("meta", "charset", "UTF-8");
		return this;
	}

	public HTMLHead stylesheet(String href)
	{
		add("link", "rel", "stylesheet", "type", "text/css", "href", href);
		return this;
	}

	/** A link to each style sheet, its name after the folder. */
	public HTMLHead stylesheets(String folder, Iterable<String> names)
	{
		// Names are joined to the folder as given, so the folder needs its trailing slash: "css/"
		// and "a.css" give "css/a.css".
		for(String name : names)
			stylesheet(folder + name);
		return this;
	}

	public HTMLHead javascripts(String folder, Iterable<String> names)
	{
		for(String name : names)
			add("script", "type", "text/javascript", "src", folder + name);
		return this;
	}
}
