/*
 * A single line of text tokens that draws, moves and forwards pointer events through its tokens.
 * Tokens are parented to the line's TextBlock whether they are added before or after setTextBox.
 * While selectable, a double click inside its bounds marks the line pressed and paints it with the
 * selection colour. It also fires a line-selection event carrying the first token's startLine and
 * the last token's endLine. Any other click goes to the tokens. getText rebuilds the line's text
 * from its tokens.
 */
package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;

import garrovel.common.graphics.Canvas;

public class TextLine extends Primitive
{
   private ArrayList<TextElement2> tokens = new ArrayList<TextElement2>();
   /**
    * Gates line selection in onClick; nothing in this class sets it false.
    */
   private boolean selectable = true;
   private TextBlock textBox;

   public TextLine(String name)
   {
      super(ElementKind.TEXT_LINE, name);
   }

   @Override
   public final void draw(Graphics2D g, ViewSettings settings)
   {
      for (TextElement2 token : tokens)
      {
         token.draw(g, settings);
      }
   }

   @Override
   public void drawToCanvas(Canvas canvas, ViewSettings settings)
   {
      // A pressed line fills its bounds with the selection colour and draws its tokens over it;
      // after that, every token draws to the canvas either way.
      if (isPressed())
      {
         canvas.setColor(ViewSettings.selectionColor);
         canvas.fill(getBounds());

         for (TextElement2 token : tokens)
         {
            token.draw(canvas.getGraphics(), settings);
         }
      }

      for (TextElement2 token : tokens)
      {
         token.drawToCanvas(canvas, settings);
      }
   }

   public void addToken(TextElement2 token)
   {
      tokens.add(token);
      // The token gets the current text box as parent, which may still be null; setTextBox later
      // re-parents every token added before it.
      token.setParent(textBox);
   }

   public void setTextBox(TextBlock parentElement)
   {
      textBox = parentElement;

      for (TextElement2 token : tokens)
      {
         token.setParent(textBox);
      }
   }

   public int getTokenCount()
   {
      return tokens.size();
   }

   public TextElement2 getToken(int position)
   {
      return tokens.get(position);
   }

   public TextElement2 removeTokenAt(int index)
   {
      return tokens.remove(index);
   }

   public boolean removeToken(TextElement2 token)
   {
      return tokens.remove(token);
   }

   @Override
   public void onHover(VectorPoint point, EventHub eventHub)
   {
      // Hover, press, drag and release pass to every token in order.
      for (TextElement2 token : tokens)
      {
         token.onHover(point, eventHub);
      }
   }

   @Override
   public void onPress(VectorPoint point, EventHub eventHub)
   {
      for (TextElement2 token : tokens)
      {
         token.onPress(point, eventHub);
      }
   }

   @Override
   public void onClick(VectorPoint point, int clicks, EventHub eventHub)
   {
      // A double click inside the line selects the whole line
      setPressed(getBounds().contains(point) && clicks == 2 && selectable);

      // Without a line selection the click goes to each token.
      if (!isPressed())
      {
         for (TextElement2 token : tokens)
         {
            token.onClick(point, clicks, eventHub);
         }
      }
      else
      {
         SelectionEvent event = new SelectionEvent(SelectionType.LineSelected, getStoryId());

         // The range runs from the first token's startLine to the last token's endLine, so this
         // branch needs at least one token.
         Integer startIndex = tokens.get(0).startLine;
         TextElement2 lastToken = tokens.get(tokens.size() - 1);
         if (tokens.size() > 1 && lastToken.isKind(ElementKind.TEXT_MODIFIER) &&
               ((TextModifier)lastToken).hasModifier(MarkupModifier.END_OF_TEXT))
         {
            // Skips a trailing END_OF_TEXT token so the selection ends at the last real text; a
            // line with only that token ends the selection at that token.
            lastToken = tokens.get(tokens.size() - 2);
         }
         Integer endIndex = lastToken.endLine;
         event.addProperty(new Property2(PropertyType.Integer, "startIndex", startIndex));
         event.addProperty(new Property2(PropertyType.Integer, "endIndex", endIndex));

         eventHub.fireSelection(event);
      }
   }

   @Override
   public void onDrag(VectorPoint point, EventHub eventHub)
   {
      for (TextElement2 token : tokens)
      {
         token.onDrag(point, eventHub);
      }
   }

   @Override
   public void onRelease(VectorPoint point, EventHub eventHub)
   {
      for (TextElement2 token : tokens)
      {
         token.onRelease(point, eventHub);
      }
   }

   @Override
   public void setPressed(boolean pressed)
   {
      super.setPressed(pressed);

      // Clearing the line also clears every token; setting it does not press the tokens.
      if (!isPressed())
      {
         for (TextElement2 token : tokens)
         {
            token.setPressed(false);
         }
      }
   }

   /**
    * Translates the line and all of its tokens.
    */
   @Override
   public void translate(float x, float y)
   {
      // super() is responsible for bounds translation
      super.translate(x, y);

      for (TextElement2 token : tokens)
      {
         token.translate(x, y);
      }
   }

   public String getText()
   {
      String text = "";
      for (TextElement2 token : tokens)
      {
         // Tokens are joined by single spaces, e.g. "a" and "b" give "a b"; no tokens give an
         // empty string.
         if (text.length() > 0)
         {
            text = text + " ";
         }
         text = text + token.text;
      }
      return text;
   }
}
