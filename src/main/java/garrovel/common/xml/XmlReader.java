package garrovel.common.xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import garrovel.common.interfaces.Taggable;

/**
 * One node of a parsed XML document (the JDK's DOM parser, without namespaces, so tags keep their
 * prefix such as "w:p"). The binding hands an element's reader to readAttributes and newChild.
 * Attribute getters return the default when the attribute is absent or does not parse.
 */
public class XmlReader
{
	private final Node node;

	public XmlReader(Node node)
	{
		this.node = node;
	}

	/**
	 * Parses the stream and returns the root element, or null when the XML cannot be read.
	 */
	public static XmlReader read(InputStream in)
	{
		// A null stream gives null without printing anything.
		if(in == null)
			return null;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Without namespaces a tag such as "w:p" keeps its prefix, and isTag compares it as
			// plain text.
			factory.setNamespaceAware(false);
			// External DTDs and entities are not loaded, so only the stream is read. A parser that
			// lacks one of these features throws, and read then gives null.
			factory.setExpandEntityReferences(false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			return new XmlReader(factory.newDocumentBuilder().parse(in).getDocumentElement());
		}
		catch(Exception e)
		{
			// Failures are printed and never thrown.
			System.err.println("XmlReader.read - " + e.getMessage());
			return null;
		}
	}

	// --- node ---

	public String tag() { return isElement() ? ((Element)node).getTagName() : node.getNodeName(); }
	/**
	 * A null tag gives false.
	 */
	public boolean isTag(String tag) { return tag().equals(tag); }
	/**
	 * A Taggable gives its tag() and anything else its text, so an enum constant matches by its
	 * name.
	 */
	public boolean isTag(Object tag) { return tag != null && isTag(tag instanceof Taggable ? ((Taggable)tag).tag() : tag.toString()); }
	public boolean hasTag(String tag) { return isTag(tag); }

	public boolean isElement() { return node.getNodeType() == Node.ELEMENT_NODE; }
	public boolean isText() { return node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE; }
	public Element element() { return isElement() ? (Element)node : null; }

	/**
	 * The child elements in document order; text between them is read through content().
	 */
	public List<XmlReader> children()
	{
		List<XmlReader> list = new ArrayList<>();
		NodeList nodes = node.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++)
			if(nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
				list.add(new XmlReader(nodes.item(i)));
		return list;
	}

	/** All the text inside the node, CDATA included. */
	public String content() { return node.getTextContent(); }
	/**
	 * Same as content, so descendants' text is included.
	 */
	public String text() { return content(); }
	public String cdata() { return content(); }

	// --- attributes ---

	public boolean has(String name) { return isElement() && ((Element)node).hasAttribute(name); }
	public boolean hasAttribute(String name) { return has(name); }

	public Iterable<String> attributeNames()
	{
		List<String> names = new ArrayList<>();
		NamedNodeMap map = node.getAttributes();
		// Nodes that are not elements have no attribute map and give no names.
		for(int i = 0; map != null && i < map.getLength(); i++)
			names.add(map.item(i).getNodeName());
		return names;
	}

	/** The attributes as name="value" pairs, for messages. */
	public String attributesText()
	{
		StringBuilder b = new StringBuilder();
		for(String name : attributeNames())
			b.append(b.length() == 0 ? "" : " ").append(name).append("=\"").append(value(name)).append('"');
		return b.toString();
	}

	/** The attribute's value, or null when absent. */
	public String value(String name) { return has(name) ? ((Element)node).getAttribute(name) : null; }
	/**
	 * Absent gives def, while a present but empty attribute gives "".
	 */
	public String value(String name, String def) { return has(name) ? value(name) : def; }
	/**
	 * An absent attribute hands null to NumberParser.
	 */
	public float value(String name, float def) { return NumberParser.parseFloat(value(name), def); }

	public String attr(String name, String def) { return value(name, def); }
	public float attr(String name, float def) { return value(name, def); }
	public int attr(String name, int def) { return NumberParser.parseInt(value(name), def); }
	public String attribute(String name, String def) { return value(name, def); }
	public float attribute(String name, float def) { return value(name, def); }
	public String readAttr(String name, String def) { return value(name, def); }
	public int readAttr(String name, int def) { return attr(name, def); }
	public String get(String name, String def) { return value(name, def); }
	public int get(String name, int def) { return attr(name, def); }
	public double get(String name, double def) { return NumberParser.parseDouble(value(name), def); }
	public String stringOr(String name, String def) { return value(name, def); }
	public String stringValue(String name, String def) { return value(name, def); }
	/**
	 * Absent gives 0.
	 */
	public int integer(String name) { return attr(name, 0); }
	public int intOr(String name, int def) { return attr(name, def); }
	public int intValue(String name, int def) { return attr(name, def); }
	public int intAttribute(String name, int def) { return attr(name, def); }
	/**
	 * Absent gives def. Only "true", in any case, gives true, so "1" and "yes" give false.
	 */
	public boolean flag(String name, boolean def) { return has(name) ? Boolean.parseBoolean(value(name).trim()) : def; }
	public boolean boolValue(String name, boolean def) { return flag(name, def); }

	/** A list attribute as XmlWriter.write(String, String[]) writes it; absent gives an empty array. */
	public String[] strings(String name) { return XmlWriter.split(value(name)); }
	public String[] values(String name) { return strings(name); }

	public boolean[] boolsOr(String name, boolean[] def)
	{
		// Only an absent attribute gives def; a present one is always split.
		if(!has(name))
			return def;
		String[] items = strings(name);
		boolean[] bools = new boolean[items.length];
		for(int i = 0; i < items.length; i++)
			bools[i] = Boolean.parseBoolean(items[i]);
		return bools;
	}

	@Override
	public String toString() { return "<" + tag() + " " + attributesText() + ">"; }
}
