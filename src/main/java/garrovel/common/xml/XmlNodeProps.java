package garrovel.common.xml;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A generic element that keeps whatever it reads: its attributes in order, its child elements and
 * its text.
 */
public class XmlNodeProps extends XmlNode implements XmlSerializer
{
	/**
	 * Insertion order is kept so attributes are written back in the order they were read.
	 */
	private final Map<String, String> attributes = new LinkedHashMap<>();
	private final XmlNodeList children = new XmlNodeList();
	private String text = "";

	public XmlNodeProps(String tag) { super(tag, null); }
	public XmlNodeProps(String tag, XmlNodeProps parent) { super(tag, parent); }

	/** A "properties" element holding a map, as attributes or, unfolded, as property children. */
	XmlNodeProps(Map<String, String> map, boolean unfold)
	{
		this("properties");
		// Entries with a null value are dropped, so putInto never sees them; a null key becomes
		// "null" through String.valueOf.
		for(Map.Entry<String, String> entry : map.entrySet())
			if(entry.getValue() == null)
				continue;
			else if(unfold)
			{
				XmlNodeProps property = new XmlNodeProps("property", this);
				property.addAttribute("key", String.valueOf(entry.getKey()));
				property.addAttribute("value", entry.getValue());
				addChild(property);
			}
			else
				addAttribute(String.valueOf(entry.getKey()), entry.getValue());
	}

	/** Puts the map that the properties constructor wrote into the given one. */
	void putInto(Map<String, String> map)
	{
		// Attributes go in first, so a property child with the same key overrides them. getAll
		// also finds property elements deeper down, and a property without a value puts null.
		map.putAll(attributes);
		for(XmlNodeProps property : getAll("property"))
			if(property.attributes.containsKey("key"))
				map.put(property.attributes.get("key"), property.attributes.get("value"));
	}

	public void addAttribute(String name, String value) { attributes.put(name, value); }

	public void addChild(XmlNodeProps child)
	{
		// endChild adds without setting the parent, since newChild already made the child with
		// this node as parent.
		child.parent = this;
		children.add(child);
	}

	/** The child elements. */
	public XmlNodeList list() { return children; }

	/** The elements of the tag among all the descendants, in document order. */
	public XmlNodeList getAll(String tag)
	{
		XmlNodeList all = new XmlNodeList();
		for(XmlNodeProps child : children)
		{
			// A match is still searched inside, so nested matches follow their ancestor in the
			// list.
			if(child.is(tag))
				all.add(child);
			all.addAll(child.getAll(tag));
		}
		return all;
	}

	/** The text of the element. */
	public String cdata() { return text; }

	@Override
	public XmlNodeList children() { return children; }
	@Override
	public XmlSerializer xmlizer() { return this; }

	@Override
	public XmlNodeList writeAttributes(XmlWriter writer)
	{
		for(Map.Entry<String, String> entry : attributes.entrySet())
			writer.writeAttribute(entry.getKey(), entry.getValue());
		// Text is written only when there are no child elements, because content() also holds the
		// text of the children.
		if(children.isEmpty() && !text.isEmpty())
			writer.text(text);
		return children;
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		for(String name : reader.attributeNames())
			attributes.put(name, reader.value(name));
		// This is all the text inside the element, descendants included.
		text = reader.content();
	}

	@Override
	public XmlChild newChild(XmlReader reader) { return new XmlNodeProps(reader.tag(), this); }

	@Override
	public void endChild(XmlChild child)
	{
		if(child instanceof XmlNodeProps)
			children.add((XmlNodeProps)child);
	}
}
