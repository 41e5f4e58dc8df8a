/*
 * One cell of a laid-out table, holding its grid position, spans, section and the primitives built
 * for its content. Drawing outlines the cell's bounds in a fixed colour, then draws the children
 * in order. translate moves the bounds and every child together. applyStyle runs after layout: it
 * shrinks the bounds inside the border width and adds a shaded border box and a fill box as
 * children. The fill box is placed first, so it is drawn underneath.
 */
package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;

public class TableCell2 extends Primitive
{
   private ArrayList<Primitive> children = new ArrayList<Primitive>();
   protected int column;
   protected int row;
   /**
    * Spans start at 1; TableLayout sets rowSpan from the layout.
    */
   protected int columnSpan = 1;
   protected int rowSpan = 1;
   protected CellSection section;

   public TableCell2(String id, CellSection section, int x, int y)
   {
      super(ElementKind.TABLE_CELL, id);

      this.section = section;
      column = x;
      row = y;
   }

   @Override
   public void draw(Graphics2D g, ViewSettings settings)
   {
      java.awt.Color base = g.getColor();

      g.setColor(Color3.ANTHRACITE);
      g.draw(this.getBounds());
      // The caller's colour is restored before the children draw, so they start from it.
      g.setColor(base);

      for (Primitive child : children)
      {
         child.draw(g, settings);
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

   public void addChild(Primitive p)
   {
      children.add(p);
   } 
   
   public ArrayList<Primitive> getChildren()
   {
      return children;
   }
   
   @Override
   public void translate(float dx, float dy)
   {
      super.translate(dx, dy);
      
      for (Primitive child : children)
      {
         child.translate(dx, dy);
      }
   }

   public int getColumnSpan()
   {
      return columnSpan;
   }

   public void setColumnSpan(int columnSpan)
   {
      this.columnSpan = columnSpan;
   }

   public int getRowSpan()
   {
      return rowSpan;
   }

   public void setRowSpan(int rowSpan)
   {
      this.rowSpan = rowSpan;
   }

   public int getRow()
   {
      return row;
   }

   public void setRow(int row)
   {
      this.row = row;
   }

   public int getColumn()
   {
      return column;
   }

   public void setColumn(int column)
   {
      this.column = column;
   }

   public CellSection getSection()
   {
      return section;
   }

   /**
    * Applies the indicated style to the cell.
    * Creates shapes to draw cell graphics.
    */
   public void applyStyle(BorderStyle style)
   {
      // The bounds shrink by the line width on every side, e.g. x 10, width 100 and line width 2
      // become x 12, width 96. Each call shrinks them again and adds new boxes.
      Bounds3 rect = getBounds();
      
      rect.x = rect.x + style.getLineWidth();
      rect.y = rect.y + style.getLineWidth();
      rect.width = rect.width - (style.getLineWidth() * 2);
      rect.height = rect.height - (style.getLineWidth() * 2);
      if (style.getShaded())
      {
         // The box id joins frame id, column and row, e.g. "f1_path_2 0".
         BoxPrimitive path = new BoxPrimitive(this.getFrameId() + "_path_" + column + " " + row, 1);
         path.setBounds(rect);
         path.setBorderColor(style.getShadeColor());
         path.setBorderTop(true);
         path.setBorderRight(true);
         path.setBorderBottom(true);
         path.setBorderLeft(true);
         path.setBorderWidth(style.getLineWidth());

         path.setFrameId(this.getFrameId());
         children.add(path);
      }

      if (style.getFilled())
      {
         // background separate for fill priority
         BoxPrimitive bg = new BoxPrimitive(this.getFrameId() + "_bg_" + column + " " + row, 0);
         bg.setBounds(rect);
         bg.setFilled(true);
         bg.setFillColor(style.getFillColor());

         bg.setFrameId(this.getFrameId());
         // Index 0 puts the fill before every other child, including the border box, so it draws
         // beneath them.
         children.add(0, bg);
      }
   }

}
