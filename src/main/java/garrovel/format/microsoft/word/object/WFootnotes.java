/*
 * Reads the footnotes part, stored in the archive as word/footnotes.xml. Each w:footnote element
 * becomes a WFootnote holding its own paragraphs, and any other child element goes to the
 * superclass.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * The footnotes part, word/footnotes.xml.
 */
public class WFootnotes extends MsEntry
   {
   public WFootnotes(MsNode up)
      {
      super(WordTag.footnotes,up,"word/",WordTag.footnotes + ".xml");
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      if (stub.hasTag(ns(WordTag.footnote)))
         return new WFootnote(this);
      return super.newChild(stub);
      }
   }
