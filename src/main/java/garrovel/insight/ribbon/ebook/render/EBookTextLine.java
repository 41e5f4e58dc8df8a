/*
 * Renders one OCD text line as a mouse-transparent group, with a red dot at the line's position
 * when text highlighting is on, then one refreshed EBookText per text in zTexts() order, boxed
 * last.
 */
package garrovel.insight.ribbon.ebook.render;

import javafx.scene.Node;

import garrovel.common.graphics.Color3;
import garrovel.insight.render.FxOCDNode;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextLine;

public class EBookTextLine extends EBookNode<OCDTextLine> {

   public EBookTextLine(EBookPager pager, OCDTextLine node) {
      super(pager, node);
      mouseTransparent();
   }

   @Override public EBookTextLine refresh() {
      clear();
      if( display().highlightTexts ) add(new Node[]{node.position().circle(2.0).fill(Color3.RED)});
      for( OCDText text : node.zTexts() ) {
         EBookText etext = new EBookText(pager, text).refresh();
         add(new FxOCDNode[]{etext});
      }
      boxing(true);
      return this;
   }
}
