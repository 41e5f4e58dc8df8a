package garrovel.projects.adex.insight.render;

import garrovel.insight.render.FxOCDImage;
import garrovel.insight.render.FxPager;
import garrovel.ocd.object.OCDImage;

/** Basic image renderer for the ADEX project. */
public class AdexImage extends FxOCDImage
{
  // .Constructors
  // -------------------------------------------------------------------------

  public AdexImage(FxPager pager, OCDImage image)
  { super(pager, image, "interactor"); }

  // ---------------------------------------------------------------------------

  @Override
  public void reset()
  { super.reset(); }
}
