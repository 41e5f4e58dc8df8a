/*
 * Base for the e-book render nodes. It keeps the EBookPager that built them in a typed field for
 * subclasses.
 */
package garrovel.insight.ribbon.ebook.render;

import garrovel.insight.render.FxOCDNode;
import garrovel.ocd.object.OCDPaintable;

public class EBookNode<T extends OCDPaintable> extends FxOCDNode<T> {

  public EBookPager pager;

  public EBookNode(EBookPager pager, T node, String... styles ) {
    super(pager, node, styles);
    this.pager = pager;
  }

}
