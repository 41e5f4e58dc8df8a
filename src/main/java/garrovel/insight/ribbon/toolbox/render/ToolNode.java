/*
 * The base for toolbox render nodes: an FxOCDNode that also keeps its ToolPager, so subclasses can
 * reach the pager's tab and page.
 */
package garrovel.insight.ribbon.toolbox.render;

import garrovel.insight.render.FxOCDNode;
import garrovel.ocd.object.OCDPaintable;

public class ToolNode<T extends OCDPaintable> extends FxOCDNode<T>
{
  public ToolPager pager;

  public ToolNode(ToolPager pager, T paintable, String... styleClasses)
  {
    super(pager, paintable, styleClasses);
    this.pager = pager;
  }
}
