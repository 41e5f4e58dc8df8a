package garrovel.format.microsoft.word.object;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * A break in a run: "page", "column", or null for a line break.
 */
public class WBreak extends MsNode
   {
   public String type;

   public WBreak(MsNode parent, String type)
      {
      super(WordTag.br,parent);
      this.type = type;
      }

   @Override public Collection<? extends MsNode> writeAttributes(XmlWriter w)
      {
      // ns puts the node's namespace prefix on the attribute name.
      w.writeAttribute(ns("type"),type);
      return children();
      }
   }
