/*
 * Content node for the Tiki pager that just passes its pager and node to ISContent.
 */
package evvotor.insight.video.render;

import garrovel.insight.render.ISContent;
import garrovel.ocd.object.OCDContent;

public class TikiContent extends ISContent {
  
  public TikiContent(TikiPager pager,OCDContent node) {
    super(pager, node);
  }

}
