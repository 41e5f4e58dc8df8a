package garrovel.projects.adex.insight.render;

import garrovel.insight.render.FxPager;
import garrovel.insight.render.ISPath;
import garrovel.ocd.object.OCDPath;

/** Basic path renderer for the ADEX project. */
public class AdexPath extends ISPath
{
  // .Constructors
  // -------------------------------------------------------------------------

  public AdexPath(FxPager pager, OCDPath path)
  { super(pager, path, "interactor"); }

  // ---------------------------------------------------------------------------

  @Override
  public void reset()
  { super.reset(); }
}
