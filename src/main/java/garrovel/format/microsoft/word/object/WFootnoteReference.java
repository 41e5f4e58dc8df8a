package garrovel.format.microsoft.word.object;

import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * The mark of a footnote in a run; its id is the footnote's.
 */
public class WFootnoteReference extends MsNode
   {
   public WFootnoteReference(MsNode parent)
      {
      super(WordTag.footnoteReference,parent);
      }

   @Override public void readAttributes(XmlReader stub)
      {
      // Empty when w:id is missing; otherwise it matches the id of the WFootnote it marks.
      id = stub.attr(ns("id"),"");
      super.readAttributes(stub);
      }
   }
