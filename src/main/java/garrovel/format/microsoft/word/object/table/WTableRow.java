/*
 * Models a w:tr. Cells are added or read as new WTableCell children, while the row properties stay
 * one instance created with the row.
 */
package garrovel.format.microsoft.word.object.table;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * A table row (w:tr).
 */
public class WTableRow extends MsNode
   {
   public WTrProps trProps = new WTrProps(this);

   public WTableRow(MsNode parent)
      {
      super(WordTag.tr,parent);
      }

   public WTableCell addCell()
      {
      return add(new WTableCell(this));
      }

   public WTableCell[] cells()
      {
      return nodes().stream().filter(n -> n instanceof WTableCell).toArray(WTableCell[]::new);
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      if (stub.hasTag(ns(WordTag.tc)))
         return new WTableCell(this);
      // Handing back the existing trProps makes a read w:trPr fill the field's object instead of
      // an unreferenced new node.
      if (stub.hasTag(ns(WordTag.trPr)))
         return trProps;
      return super.newChild(stub);
      }
   }
