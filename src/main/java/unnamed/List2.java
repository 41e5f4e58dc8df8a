/*
 * Holds the ListItem entries of one piece of a laid-out list, and ListLayout starts a new one when
 * the page cursor moves into a new frame. Drawing and translation pass to every item in insertion
 * order. Press, drag, release and canvas drawing do nothing.
 */
package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;

import garrovel.common.graphics.Canvas;

public class List2 extends Primitive
{
   private ArrayList<ListItem> items = new ArrayList<ListItem>();
   private String name;

   public List2(String id)
   {
      super(ElementKind.LIST, id);
   }

   @Override
   public void draw(Graphics2D g, ViewSettings settings)
   {
      for (ListItem item : items)
      {
         item.draw(g, settings);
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
      // Its own bounds move first, then every item by the same offset, so items keep their place
      // relative to the list.
      super.translate(x, y);
      for (ListItem item : items)
      {
         item.translate(x, y);
      }
   }

   public void addItem(ListItem listItem)
   {
      items.add(listItem);
   }

   /**
    * Returns the held list itself; ListLayout checks its size to drop a piece that received no
    * items.
    */
   public ArrayList<ListItem> getItems()
   {
      return items;
   }
}
