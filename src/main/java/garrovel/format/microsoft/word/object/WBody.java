package garrovel.format.microsoft.word.object;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * The w:body of the document: paragraphs and tables, then the last section's properties.
 */
public class WBody extends WContent
   {
   /**
    * One object for the whole body; a w:sectPr that is read fills it instead of adding another.
    */
   public WSectProps sectionProps = new WSectProps(this);

   public WBody(MsNode parent)
      {
      super(WordTag.body,parent);
      }

   /** A paragraph holding a page break. */
   public WBreak addPageBreak()
      {
      // Each call adds a new paragraph holding one run with the break.
      return addParagraph().addRun().addBreak("page");
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      if (stub.hasTag(ns(WordTag.sectPr)))
         return sectionProps;
      return super.newChild(stub);
      }
   }
