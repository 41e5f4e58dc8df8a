/*
 * Base insert-layer node that hands pager, model node and tags to FxOCDNode, and keeps the pager
 * public so subclasses can build children through it.
 */
package garrovel.insight.ribbon.insert.render;

import garrovel.insight.render.FxOCDNode;
import garrovel.ocd.object.OCDPaintable;

public class InsertNode<T extends OCDPaintable> extends FxOCDNode<T>
  {
  public InsertPager pager;



  public InsertNode(InsertPager pager, T node, String... tags)
    {
    super(pager, node, tags);
    this.pager = pager;
    }
  }
