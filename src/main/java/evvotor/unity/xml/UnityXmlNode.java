package evvotor.unity.xml;

import java.util.Collection;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlSerializer;
import garrovel.common.xml.XmlWriter;

/**
 * Base of the elements of a Unity scenario file: by default it has no attributes and no children;
 * subclasses add their own and call these.
 */
public class UnityXmlNode extends XmlNode implements XmlSerializer {

    public UnityXmlNode(String tag) {
        // A node with no parent.
        this(tag, null);
    }

    public UnityXmlNode(String tag, UnityXmlNode parent) {
        super(tag, parent);
    }

    @Override
    public DocumentList<? extends UnityXmlNode> children() {
        // A new empty list on each call, so a node of this base never has children.
        return new DocumentList<>();
    }

    @Override
    public XmlSerializer xmlizer() {
        return this;
    }

    @Override
    public Collection<? extends UnityXmlNode> writeAttributes(XmlWriter xmlWriter) {
        // Writes no attributes and returns the children, which for this base are always none.
        return children();
    }

    @Override
    public void readAttributes(XmlReader xmlReader) {
    }

    @Override
    public XmlChild newChild(XmlReader xmlReader) {
        // Null, because a node of this base takes no child elements.
        return null;
    }

    @Override
    public void endChild(XmlChild xmlChild) {
    }
}
