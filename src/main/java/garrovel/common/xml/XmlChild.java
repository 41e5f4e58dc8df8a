package garrovel.common.xml;

import java.util.Collection;

/**
 * A node that XmlWriter reads and writes. Reading an element calls readAttributes with it, then
 * newChild with each child element (null skips the element), reads the child the same way and
 * hands it to endChild, and last calls endChild(null). Writing puts out tag(), then what
 * xmlizer().writeAttributes writes, then the nodes it returns.
 */
public interface XmlChild extends XmlTreeNode
{
	@Override
	Collection<? extends XmlChild> children();
	@Override
	XmlChild parent();
	void setParent(XmlChild parent);
	String tag();
	XmlSerializer xmlizer();
	void readAttributes(XmlReader reader);
	XmlChild newChild(XmlReader reader);
	void endChild(XmlChild child);

	/**
	 * False for a null tag, and also whenever tag() is null, since equals never matches null.
	 */
	default boolean isTag(String tag) { return tag != null && tag.equals(tag()); }
}
