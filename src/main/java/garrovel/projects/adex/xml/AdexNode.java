/*
 * Base node for the tree, where each node is its own serializer. By default a node reads nothing,
 * accepts no child and writes no attributes or children, so subclasses override only what their
 * element has.
 */
package garrovel.projects.adex.xml;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlSerializer;
import garrovel.common.xml.XmlWriter;

public class AdexNode extends XmlNode implements XmlSerializer
{
   /**
    * One shared immutable empty list, returned wherever a node has no children.
    */
   protected static final List<AdexNode> NO_CHILD = Collections.emptyList();
   public AdexNode(Object tag, XmlChild parent) { super(tag, parent); }

   @Override
   public synchronized Collection<? extends AdexNode> children() { return NO_CHILD; }

   @Override
   public AdexNode parent() { return (AdexNode)parent; }

   @Override
   public XmlSerializer xmlizer() { return this; }

   @Override
   public void readAttributes(XmlReader omd) { /*default do nothing */ }

   @Override
   public XmlChild newChild(XmlReader omd) { return null; }

   @Override
   public void endChild(XmlChild xo)  { /*default do nothing */ }

   @Override
   public Collection<? extends XmlChild> writeAttributes(XmlWriter xw) { return NO_CHILD; }
}
