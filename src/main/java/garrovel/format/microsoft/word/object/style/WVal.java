package garrovel.format.microsoft.word.object.style;

import java.util.Collection;
import java.util.Map;

import garrovel.common.xml.XmlWriter;
import garrovel.format.microsoft.object.MsNode;

/**
 * A property element written with its attributes, such as &lt;w:sz w:val="24"/&gt;; a null value
 * gives the bare element, such as &lt;w:b/&gt;.
 */
public class WVal extends MsNode
   {
   public WVal(MsNode parent, String name, String value)
      {
      super(name,parent);
      // No val attribute means a bare element.
      if (value != null)
         attributes.put("val",value);
      }

   /** Sets one more attribute, named without its prefix. */
   public WVal with(String name, String value)
      {
      attributes.put(name,value);
      return this;
      }

   @Override public Collection<? extends MsNode> writeAttributes(XmlWriter w)
      {
      // Every attribute is written, each with the node's prefix.
      for (Map.Entry<String,String> attribute : attributes.entrySet())
         w.writeAttribute(ns(attribute.getKey()),attribute.getValue());
      return children();
      }
   }
