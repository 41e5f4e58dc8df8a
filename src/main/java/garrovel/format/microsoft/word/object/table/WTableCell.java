/*
 * Models a w:tc as content that holds paragraphs and tables. Its one properties object is made
 * with the cell and reused when w:tcPr is read.
 */
package garrovel.format.microsoft.word.object.table;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WContent;

/**
 * A table cell (w:tc): its properties, then paragraphs and tables.
 */
public class WTableCell extends WContent
   {
   public WTableCellProps tcProps = new WTableCellProps(this);

   public WTableCell(MsNode parent)
      {
      super(WordTag.tc,parent);
      }

   public int nbOfChildren()
      {
      // Counts every child node of any type, not only paragraphs and tables.
      return nodes().size();
      }

   public WTableCellProps addProps()
      {
      return add(tcProps);
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      if (stub.hasTag(ns(WordTag.tcPr)))
         return tcProps;
      return super.newChild(stub);
      }
   }
