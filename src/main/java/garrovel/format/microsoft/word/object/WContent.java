package garrovel.format.microsoft.word.object;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.object.shape.WPict;
import garrovel.format.microsoft.word.object.table.WTable;

import unnamed.Bounds3;

/**
 * A node of the document's content; the containers among them (body, table cell, footnote) hold
 * paragraphs and tables.
 */
public class WContent extends MsNode
   {
   public WContent(Object tag, MsNode parent)
      {
      super(tag,parent);
      }

   public WParagraph addParagraph()
      {
      return add(new WParagraph(this));
      }

   public WTable addTable()
      {
      return add(new WTable(this));
      }

   /** A paragraph of its own holding the picture. */
   public WPict addPicture(String id, String name, Bounds3 box)
      {
      // Always starts a new paragraph and run for the picture.
      return addParagraph().addRun().addPicture(id,name,box);
      }

   /**
    * Body, table cell and footnote inherit this, so all of them read paragraphs and tables. Other
    * tags go to MsNode.
    */
   @Override public XmlChild newChild(XmlReader stub)
      {
      if (stub.hasTag(ns("p")))
         return new WParagraph(this);
      if (stub.hasTag(ns("tbl")))
         return new WTable(this);
      return super.newChild(stub);
      }
   }
