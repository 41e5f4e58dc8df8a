/*
 * One bullet or numbered entry of a laid-out list. The constructor builds a bullet text block as
 * the first child, and ListLayout appends the item's content primitives after it. The bullet glyph
 * comes from the bullet style and the index, and getBulletRegex gives a pattern for the same text.
 * setBounds pins the bullet to the item's top-left corner. translate moves the content in both
 * directions but the bullet only vertically, which relies on the bullet staying at child index 0.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;
import java.util.ArrayList;

import garrovel.common.graphics.Canvas;

public class ListItem extends Primitive
{
   private static final float BULLET_SIZE = 9.5f;
   private Reporter context;
   private ArrayList<Primitive> children = new ArrayList<Primitive>();
   private int index;
   private BulletStyle bulletType;
   private TextBlock bulletText;

   public ListItem(Reporter context, String name, int index, BulletStyle bulletType, String kind)
   {
      super(ElementKind.LIST_ITEM, name);
      this.context = context;
      this.index = index;
      this.bulletType = bulletType;
      // Must run after context, index and bulletType are assigned, because the bullet's id, glyph
      // and warnings read them.
      buildBullet(kind);
   }

   private final void buildBullet(String kind)
   {
      Bounds3 bullet = new Bounds3(0, 0, BULLET_SIZE, BULLET_SIZE);

      // One id shared by the bullet's block, line and text: the item's story id, an underscore and
      // the index.
      String bulletContextId = getStoryId() + "_" + index;
      bulletText = new TextBlock(bulletContextId);
      bulletText.setText(kind);
      bulletText.setBounds(bullet);
      children.add(bulletText);

      TextLine tline = new TextLine(bulletContextId);
      tline.setBounds(bullet);
      bulletText.addChild(tline);

      // The kind string becomes the block's text, while the drawn glyph comes from getBulletText.
      CharSpacedText e = new CharSpacedText(context, getBulletText(), bulletContextId, 0, 0, 1);
      e.setBounds(bullet);
      tline.addToken(e);
      e.setFontName("sans-serif");
      e.setFontSize(BULLET_SIZE);
   }

   public String getBulletText()
   {
      String bulletText = "";
      switch (bulletType)
      {
         case ROUND:
            bulletText = "" + (char)0x2022;
            break;
         case SQUARE:
            bulletText = "" + (char)0x25AA;
            break;
         case NUMBER_ROMAN:
            // Numbered items show the index and a dot, e.g. index 3 gives "3.".
            bulletText = index + ".";
            break;
         // Any other style logs a warning and returns an empty string.
         default:
            context.warn(this + " unknown bullet type to get as string");
            break;
      }
      return bulletText;
   }

   public String getBulletRegex()
   {
      String regex = null;
      switch (bulletType)
      {
         case ROUND:
            regex = "" + (char)0x2022;
            break;
         case SQUARE:
            regex = "" + (char)0x25AA;
            break;
         case NUMBER_ROMAN:
            regex = "\\d+.";
            break;
         // Any other style logs a warning and returns null, unlike getBulletText.
         default:
            context.warn(this + " unknown bullet type to get as regex");
            break;
      }
      return regex;
   }

   public BulletStyle getBulletType()
   {
      return bulletType;
   }

   @Override
   public void draw(Graphics2D g, ViewSettings settings)
   {
      java.awt.Color base = g.getColor();
      Font baseFont = g.getFont();

      g.setColor(base);

      for (Primitive child : children)
      {
         child.draw(g, settings);
      }

      g.setFont(baseFont);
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

   public void addChild(Primitive child)
   {
      children.add(child);
   }

   public ArrayList<Primitive> getChildren()
   {
      return children;
   }
   
   @Override
   public void setBounds(Bounds3 rect)
   {
      super.setBounds(rect);

      // Only the bullet's x and y are set, so it sits at the item's top-left corner; its width and
      // height are left alone.
      Bounds3 bulletShape = bulletText.getBounds();
      bulletShape.x = rect.x;
      bulletShape.y = rect.y;
   }
   
   @Override
   public void translate(float dx, float dy)
   {
      super.translate(dx, dy);
      
      bulletText.getBounds().y += dy;
      
      // the bullet (first child) only moves vertically
      for (int i=1; i<children.size(); i++)
      {
         children.get(i).translate(dx, dy);
      }
   }
}
