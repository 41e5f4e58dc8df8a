/*
 * Holds one footnote as content, so its paragraphs and tables are read through WContent.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * One footnote: its id and its paragraphs.
 */
public class WFootnote extends WContent
   {
   public WFootnote(MsNode parent)
      {
      super(WordTag.footnote,parent);
      }

   @Override public void readAttributes(XmlReader stub)
      {
      // The id is set before the superclass reads the rest. A missing w:id gives an empty id.
      id = stub.attr(ns("id"),"");
      super.readAttributes(stub);
      }
   }
