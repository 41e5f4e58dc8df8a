/*
 * Text line node rebuilt on every refresh: an optional red radius-2 position marker, then a
 * freshly refreshed InsertText for each text in z order, then boxing(true).
 */
package garrovel.insight.ribbon.insert.render;

import garrovel.common.graphics.Color3;
import garrovel.ocd.object.OCDTextLine;

public class InsertTextLine extends InsertNode<OCDTextLine>
  {
  public InsertTextLine(InsertPager pager, OCDTextLine line)
    {
    super(pager, line);
    mouseTransparent();
    }



  @Override public InsertTextLine refresh()
    {
    // clearing first keeps repeated refreshes from stacking duplicate children.
    clear();

    if (display().highlightTexts) add(node
      .position()
      .circle(2)
      .fill(Color3.RED));

    node.zTexts().forEach(t -> add(new InsertText(pager, t).refresh()));

    boxing(true);

    return this;
    }
  }
