package garrovel.projects.adex.insight.render;

import garrovel.insight.render.FxPager;
import garrovel.insight.render.ISContent;
import garrovel.ocd.object.OCDContent;

/** Basic content renderer for the ADEX project. */
public class AdexContent extends ISContent
{
  // .Constructors
  // -------------------------------------------------------------------------

  public AdexContent(FxPager pager, OCDContent content)
  { super(pager, content); }
}
