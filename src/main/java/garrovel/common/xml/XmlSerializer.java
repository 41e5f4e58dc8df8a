package garrovel.common.xml;

import java.util.Collection;

/**
 * Writes a node's attributes and text, and gives the children to write after them.
 */
public interface XmlSerializer
{
	/** @return the child nodes to write; null or empty for none */
	Collection<? extends XmlChild> writeAttributes(XmlWriter writer);
}
