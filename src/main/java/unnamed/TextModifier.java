/*
 * A text token that carries a markup modifier and optional arguments instead of ordinary text.
 * Only open and close markup symbols are painted as glyphs. Other modifiers draw at most a caret
 * or a selection fill on the canvas, and only while the token's positions lie within the view's
 * offset range. Press, drag and release are ignored, while hover and click go to the base token.
 */
package unnamed;

import java.awt.Graphics2D;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;

public class TextModifier extends TextElement2
{
   /**
    * Shortens the caret only when the modifier is superscript.
    */
   protected boolean active = false;
   protected String[] args = new String[] {};
   private MarkupModifier modifier = MarkupModifier.UNDEFINED;
   private Reporter context;

   public TextModifier(Reporter context, String text, int start, int end, int chunkIndex)
   {
      super(ElementKind.TEXT_MODIFIER, text, start, end, chunkIndex);
      this.context = context;
   }

   public void setModifier(MarkupModifier modifier)
   {
      this.modifier = modifier;
   }

   public MarkupModifier getModifier()
   {
      return modifier;
   }

   public boolean hasModifier(MarkupModifier m)
   {
      return modifier == m;
   }

   @Override
   public final void draw(Graphics2D g, ViewSettings settings)
   {
      if (hasModifier(MarkupModifier.OPEN_MARKUP_SYMBOL) ||
          hasModifier(MarkupModifier.CLOSE_MARKUP_SYMBOL))
      {
         TextUtils.applyChunkFont(g, this);
         Bounds3 rect = getBounds();
         float x = rect.x;
         // Glyphs sit on a baseline one font size below the top of the bounds.
         float y = rect.y + fontSize;

         g.setColor(color);
         for (int i = 0; i < text.length(); i++)
         {
            String letter = text.charAt(i) + "";
            g.drawString(letter, x, y);
            // Each glyph is drawn alone, and x moves by its measured width: from the Graphics font
            // without a theme, or from the theme's metrics with one.
            if (settings.theme == null)
            {
               x += TextUtils.measureString(g, letter).width;
            }
            else
            {
               x += TextUtils.measureText(context, settings.theme, letter, fontName, fontSize, italic, bold).width;
            }
         }
      }
   }

   @Override
   public void drawToCanvas(Canvas canvas, ViewSettings settings)
   {
      Bounds3 tokenRect = getBounds();
      Color3 base = canvas.getColor();

      // SCALE COMPENSATION
      if (!hasModifier(MarkupModifier.OPEN_MARKUP_SYMBOL) &&
          !hasModifier(MarkupModifier.CLOSE_MARKUP_SYMBOL) &&
          !hasModifier(MarkupModifier.WORD_SPACE_PERCENT) &&
          (startLine >= settings.offsetX && endLine <= settings.offsetY))
      {
         // Caret width and offset shrink as the scale grows, e.g. scale 2 gives 0.5.
         float scalefx = 1f / settings.scale;
         // A locked view with equal start and end positions shows a caret.
         if (settings.locked && startLine == endLine)
         {
            // DRAW SHADED CARET
            float lineHeight = fontSize;
            canvas.setColor(ViewSettings.textColor);

            if (hasModifier(MarkupModifier.SUPERSCRIPT) && active)
            {
               // An active superscript shortens the caret, e.g. font size 20 gives 10.4.
               lineHeight = (float)(lineHeight * 0.52);
            }
            else if (hasModifier(MarkupModifier.SUBSCRIPT) && active)
            {
               context.warn(this + " subscript caret not yet implemented");
            }

            canvas.fill(new Bounds3(tokenRect.x + scalefx, tokenRect.y + scalefx, scalefx, lineHeight));
         }
         // if selection is occuring
         else if (startLine != endLine)
         {
            // A token whose start and end differ is filled with the selection colour.
            canvas.setColor(ViewSettings.selectionColor);
            canvas.fill(tokenRect);
         }
      }

      // The canvas colour is restored whichever branch ran.
      canvas.setColor(base);
   }

   public void setArgs(String[] arguments)
   {
      args = arguments;
   }

   @Override
   public void onHover(VectorPoint point, EventHub eventHub)
   {
      super.onHover(point, eventHub);
   }

   @Override
   public void onPress(VectorPoint point, EventHub eventHub)
   {
   }

   @Override
   public void onClick(VectorPoint point, int clicks, EventHub eventHub)
   {
      super.onClick(point, clicks, eventHub);
   }

   @Override
   public void onDrag(VectorPoint point, EventHub eventHub)
   {
   }

   @Override
   public void onRelease(VectorPoint point, EventHub eventHub)
   {
   }
}
