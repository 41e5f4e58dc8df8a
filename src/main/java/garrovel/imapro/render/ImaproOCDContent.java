/*
 * Renders document content on the Imapro pager, adding nothing to the base content renderer.
 */
package garrovel.imapro.render;

import garrovel.insight.render.ISContent;
import garrovel.ocd.object.OCDContent;

public class ImaproOCDContent extends ISContent
{
  public ImaproOCDContent(ImaproOCDPager invoker, OCDContent node)
  { super(invoker, node);
  }
}
