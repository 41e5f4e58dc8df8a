/*
 * Models a w:tbl for both reading and writing. The properties and the grid are single instances
 * made with the table, and rows are added or read as child nodes. rows() and Grid.cols() filter
 * the children by type.
 */
package garrovel.format.microsoft.word.object.table;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * A table (w:tbl): its properties, its grid of columns and its rows.
 */
public class WTable extends MsNode
   {
   public WTableProps props = new WTableProps(this);
   public Grid grid = new Grid(this);

   public WTable(MsNode parent)
      {
      super(WordTag.tbl,parent);
      }

   public WTableProps addProperties()
      {
      return add(props);
      }

   public WTableRow addRow()
      {
      return add(new WTableRow(this));
      }

   public WTableRow[] rows()
      {
      // Returns only WTableRow children, in document order, so the properties and the grid are
      // skipped. The array is empty when there are no rows.
      return nodes().stream().filter(n -> n instanceof WTableRow).toArray(WTableRow[]::new);
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      // Returning the existing props and grid, rather than new nodes, makes reading fill the same
      // objects the fields point to.
      if (stub.hasTag(ns(WordTag.tblPr)))
         return props;
      if (stub.hasTag(ns(WordTag.tblGrid)))
         return grid;
      if (stub.hasTag(ns(WordTag.tr)))
         return new WTableRow(this);
      return super.newChild(stub);
      }

   /**
    * The w:tblGrid: the columns of the table.
    */
   public static class Grid extends MsNode
      {
      public Grid(MsNode parent)
         {
         super(WordTag.tblGrid,parent);
         }

      public WGridCol[] cols()
         {
         return nodes().stream().filter(n -> n instanceof WGridCol).toArray(WGridCol[]::new);
         }

      @Override public XmlChild newChild(XmlReader stub)
         {
         if (stub.hasTag(ns(WordTag.gridCol)))
            return new WGridCol(this);
         return super.newChild(stub);
         }
      }
   }
