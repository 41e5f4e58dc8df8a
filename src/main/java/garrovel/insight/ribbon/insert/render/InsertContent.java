/*
 * Wraps an OCD content block as an insert node, adding one pager-built child for each graphic in z
 * order, and makes it take focus on mouse-over.
 */
package garrovel.insight.ribbon.insert.render;

import garrovel.ocd.object.OCDContent;
import garrovel.ocd.object.OCDPaintable;

public class InsertContent extends InsertNode<OCDPaintable>
  {
  public InsertContent(InsertPager pager, OCDContent content)
    {
    super(pager, content);
    content.zOrderedGraphics()
      .forEach(p -> add(pager.fxNode(p, this)));
    focusOnMouseOver();
    }
  }
