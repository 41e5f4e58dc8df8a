package garrovel.common.xml;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the XML nodes: a tag, a parent and an id, plus reading and writing the node as a whole
 * document. Subclasses give the children and the attribute handlers.
 */
public abstract class XmlNode implements XmlChild
{
	public String tag;
	public XmlChild parent;
	public String id;

	/**
	 * @param tag any object whose text is the tag, such as an enum constant; null leaves it to the
	 *            subclass
	 */
	public XmlNode(Object tag, XmlChild parent)
	{
		// toString lets an enum constant serve as the tag; a null tag stays null so a subclass
		// such as XmlNodeReflect can fill in its own.
		this.tag = tag == null ? null : tag.toString();
		this.parent = parent;
	}

	@Override
	public String tag() { return tag; }
	@Override
	public XmlChild parent() { return parent; }
	@Override
	public void setParent(XmlChild parent) { this.parent = parent; }
	@Override
	public String sticker() { return tag(); }

	public String id() { return id; }
	public boolean isID(String id) { return id != null && id.equals(id()); }
	public boolean isVisible() { return true; }

	/**
	 * Null entries are skipped, and an empty list of tags gives false.
	 */
	public boolean is(String... tags)
	{
		for(String t : tags)
			if(t != null && t.equals(tag()))
				return true;
		return false;
	}
	public boolean hasTag(String tag) { return is(tag); }

	/**
	 * Copies the tag and id into the other node and returns it.
	 */
	public <T extends XmlNode> T copyTo(T node)
	{
		// Only tag and id; the target keeps its own parent.
		node.tag = tag;
		node.id = id;
		return node;
	}

	/**
	 * The child whose tag is the reader's, for nodes whose children exist before reading.
	 */
	public XmlChild fromChildren(XmlReader reader)
	{
		// Null children are skipped and the first match wins, so a second child with the same tag
		// is never found here.
		for(XmlChild child : children())
			if(child != null && reader.isTag(child.tag()))
				return child;
		return null;
	}

	/** Fills this node from the XML of the stream; false when it cannot be read. */
	public boolean readNode(InputStream in)
	{
		// A null result from XmlWriter.read is the only failure signal.
		return XmlWriter.read(this, in) != null;
	}

	/** Writes this node as an XML document; the stream stays open. False when it fails. */
	public boolean writeNode(OutputStream out)
	{
		// Only runtime exceptions are caught and printed; errors still propagate to the caller.
		try
		{
			XmlWriter.write(this, out);
			return true;
		}
		catch(RuntimeException e)
		{
			System.err.println("XmlNode.writeNode - " + tag() + ": " + e);
			return false;
		}
	}

	public String xmlString()
	{
		return XmlWriter.toXml(this);
	}

	public void printXmlString() { System.out.println(xmlString()); }

	/** The node as an XML document. */
	@Override
	public String toString() { return xmlString(); }
}
