package garrovel.format.epub.content.xhtml;

import java.util.Collection;
import java.util.Map;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.PropertyMap;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDNode;

/**
 * An XHTML element: its attributes in order, its text and its child elements. The text is written
 * before the children, escaped unless it is set as markup.
 */
public class HTMLNode extends OCDNode
{
	protected Attributes props = new Attributes();
	protected DocumentList<OCDNode> nodes = new DocumentList<>();
	private String cdata;
	/**
	 * True until set otherwise; setCData(text) always sets it back to true.
	 */
	private boolean escape = true;

	public HTMLNode(String tag, OCDNode parent)
	{
		super(tag, parent);
	}

	/**
	 * @param x attribute names and values in turn; an odd last item is the text
	 */
	public HTMLNode(String tag, String... x)
	{
		this(tag, (OCDNode)null);
		addAttributes(x);
	}

	@Override
	public PropertyMap props() { return props; }

	public void addAttribute(String name, String value) { props.put(name, value); }

	public void addAttributes(String... x)
	{
		// The loop stops at complete pairs, and an odd last item becomes the text: ("class", "x",
		// "Hi") sets class to x and the text to "Hi".
		for(int i = 0; i + 1 < x.length; i += 2)
			addAttribute(x[i], x[i + 1]);
		if(x.length % 2 == 1)
			setCData(x[x.length - 1]);
	}

	public String cdata() { return cdata; }

	public void setCData(String text) { setCData(text, true); }

	/** @param escape false writes the text as markup */
	public void setCData(String text, boolean escape)
	{
		this.cdata = text;
		this.escape = escape;
	}

	public <T extends OCDNode> T addChild(T node)
	{
		// The parent is set before the child is listed. A node added to two parents is listed in
		// both but points to the last one.
		node.setParent(this);
		nodes.add(node);
		return node;
	}

	public <T extends OCDNode> T add(T node) { return addChild(node); }

	/** A new child element; see the constructor for the attributes and text. */
	public HTMLNode add(String tag, String... x) { return addChild(new HTMLNode(tag, x)); }

	public HTMLNode addDiv(String... x) { return add("div", x); }

	/** The element of the id among this one and its descendants, or null. */
	public HTMLNode get(String id)
	{
		// Matches either the node's own id or an id attribute.
		if(id.equals(this.id) || id.equals(props.get("id")))
			return this;
		// The search is depth first in child order, and the first match is returned.
		for(OCDNode node : nodes)
			if(node instanceof HTMLNode && ((HTMLNode)node).get(id) != null)
				return ((HTMLNode)node).get(id);
		return null;
	}

	@Override
	public Collection<? extends OCDNode> children() { return nodes; }

	@Override
	public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		// The node's own id is written before the attributes.
		if(id != null)
			writer.writeAttribute("id", id);
		for(Map.Entry<String, String> attribute : props.entrySet())
			writer.writeAttribute(attribute.getKey(), attribute.getValue());
		// A null or empty text writes nothing. The text is written before the children are
		// returned, so it comes ahead of them.
		if(cdata != null && !cdata.isEmpty())
			writer.writeText(cdata, escape);
		return children();
	}

	/**
	 * The attributes of an element.
	 */
	public static class Attributes extends PropertyMap
	{
		/** @param all also the attributes already held, which are otherwise kept */
		public void readAttributes(XmlReader reader, boolean all)
		{
			for(String name : reader.attributeNames())
				if(all || !containsKey(name))
					put(name, reader.value(name));
		}
	}
}
