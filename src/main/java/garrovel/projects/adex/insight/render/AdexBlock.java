package garrovel.projects.adex.insight.render;

import garrovel.insight.render.FxPager;
import garrovel.insight.render.ISTextBlock;
import garrovel.ocd.object.OCDTextBlock;

/** Basic block renderer for the ADEX project. */
public class AdexBlock extends ISTextBlock
{
  // .Constructors
  // -------------------------------------------------------------------------

  public AdexBlock(FxPager pager, OCDTextBlock block)
  { super(pager, block, "interactor", "selector"); }
}
