package garrovel.format.epub.content.xhtml;

import garrovel.ocd.object.OCDNode;

/**
 * A list whose items are elements of the given tag, such as li.
 */
public class HTMLList extends HTMLNode
{
	private final String itemTag;

	public HTMLList(String itemTag)
	{
		super("ul", (OCDNode)null);
		this.itemTag = itemTag;
	}

	/** The node in an item of its own. */
	public HTMLNode addItem(HTMLNode node)
	{
		// The node is returned, not the item, so calls can go on with the content.
		add(itemTag).addChild(node);
		return node;
	}
}
