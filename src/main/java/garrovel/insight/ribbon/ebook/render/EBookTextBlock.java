/*
 * Renders an OCD text block as a boxed node holding one refreshed child per text line, and passes
 * editing commands on to the block. A block built without a parent is root content: it handles
 * mouse events, takes focus on hover and gets a translucent blue box on refresh, while a nested
 * block ignores the mouse. bounds() returns null until refresh() has run, since only refresh sets
 * that field.
 */
package garrovel.insight.ribbon.ebook.render;

import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

import garrovel.common.Log;
import garrovel.common.collection.Command;
import garrovel.common.graphics.Color3;
import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.font.SVGFont;

import unnamed.Bounds3;

public class EBookTextBlock extends EBookNode<OCDTextBlock> {

   public static Font FONT = Font.font("Calibri", FontWeight.BOLD, 10);
   public static Color WHITE = Color3.WHITE.fx();
   public static Color BLUE = Color3.SC_BLUE.alpha(0.6).fx();

   public Color3 color;
   public Bounds3 bounds;
   public boolean isRootContent = true;

   public EBookTextBlock(EBookPager pager, OCDTextBlock node, FxOCDNode parent) {
      super(pager, node);
      this.parent = parent;
      // The assignment inside the condition sets isRootContent and branches on it at once, so the
      // field's initial true value is replaced here.
      if( (isRootContent = parent == null) ) {
         handleMouseEvents();
         focusOnMouseOver();
      } else {
         mouseTransparent();
      }
   }

   @Override public EBookTextBlock refresh() {
      if( node == null ) return this;
      clear();
      // Caches the block's bounds so bounds() reports the same box that is drawn.
      boxing(bounds = node.bounds());
      for( OCDTextLine line : node ) {
         add(new EBookTextLine(pager, line).refresh());
      }
      if( isRootContent ) {
         box.paint(Color3.SC_BLUE.alpha(0.1), Color3.SC_BLUE.alpha(0.8), 1.0);
      }
      return this;
   }


   public String classname(OCDTextBlock node, String classname) {
      // For example, null or "text" gives "", "^text" gives "^", and "h1" stays "h1".
      return classname == null || classname.equals("text") ? "" : classname.equals("^text") ? "^" : classname;
   }

   @Override public Bounds3 bounds() {
      return bounds;
   }


   @Override public void interacted(FxInteractor interactor) {}

   public boolean cssNormal(String tag) {
      // Surrounding whitespace is ignored, and null, blank or "normal" in any case counts as
      // normal.
      return tag == null || tag.trim().isEmpty() || tag.trim().equalsIgnoreCase("normal");
   }

   public String name(String family) {
      // The bold and italic flags are true only when a font-weight or font-style command value is
      // present and not normal, because the default "normal" gives false.
      return SVGFont.Rename(family, !cssNormal(commands().value("font-weight:", "normal")), !cssNormal(commands().value("font-style:", "normal")));
   }

   @Override public void command(Command cmd) {
      Log.debug(this, ".command - " + cmd + ", node=" + (node == null ? "null" : node.tag));
      // Commands are logged even when node is null, but they are forwarded only when it exists.
      if(node != null) node.command(cmd);
   }

}
