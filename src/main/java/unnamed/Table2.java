/*
 * One piece of a laid-out table. TableLayout creates it, fills it with TableCell2 cells, sets its
 * row and column counts, and starts a new one when the cursor moves to a new frame after rows were
 * placed. Drawing and translation pass to every cell. Canvas drawing and pointer events do
 * nothing.
 */
package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;

import garrovel.common.graphics.Canvas;

public class Table2 extends Primitive
{
   private ArrayList<TableCell2> cells = new ArrayList<TableCell2>();
   private int rows;
   private int columns;
   private String name;
   
   public Table2(String id)
   {
      super(ElementKind.TABLE, id);
   }

   @Override
   public void draw(Graphics2D g, ViewSettings settings)
   {
      for (TableCell2 cell : cells)
      {
         cell.draw(g, settings);
      }
   }

   @Override
   public void drawToCanvas(Canvas canvas, ViewSettings settings)
   {
   }

   @Override
   public void onPress(VectorPoint point, EventHub eventHub)
   {
   }

   @Override
   public void onDrag(VectorPoint point, EventHub eventHub)
   {
   }

   @Override
   public void onRelease(VectorPoint point, EventHub eventHub)
   {
   }

   public void setRows(int rowCount)
   {
      rows = rowCount;
   }

   public int getRows()
   {
      return rows;
   }

   public void setColumns(int columnCount)
   {
      columns = columnCount;
   }

   public int getColumns()
   {
      return columns;
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   @Override
   public void translate(float x, float y)
   {
      // Cells move with the table, so their positions stay relative to it.
      super.translate(x, y);
      
      for (TableCell2 cell : cells)
      {
         cell.translate(x, y);
      }
   }

   public void addCell(TableCell2 cell)
   {
      cells.add(cell);
   }

   /**
    * Returns the held list itself; TableLayout checks it to drop a piece with no cells.
    */
   public ArrayList<TableCell2> getCells()
   {
      return cells;
   }
}
