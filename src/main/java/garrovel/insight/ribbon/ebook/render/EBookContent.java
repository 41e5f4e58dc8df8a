/*
 * Draws an OCDContent group by adding a node, built by the pager, for each child in z-order. It
 * also takes focus on mouse-over.
 */
package garrovel.insight.ribbon.ebook.render;

import garrovel.ocd.object.OCDContent;
import garrovel.ocd.object.OCDPaintable;

public class EBookContent extends EBookNode<OCDPaintable> {

  public EBookContent(EBookPager pager, OCDContent content) {
    super(pager, content);

    for (OCDPaintable child : content.zOrderedGraphics()) {
      add(pager.fxNode(child, this));
    }

    focusOnMouseOver();
  }
}
