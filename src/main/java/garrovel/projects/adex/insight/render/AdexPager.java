/*
 * Chooses the ADEX renderer for each paintable on a page: paths, text blocks and images get their
 * ADEX subclasses, and anything else goes to the base pager.
 */
package garrovel.projects.adex.insight.render;

import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.FxPager;
import garrovel.ocd.object.OCDPaintable;
import garrovel.projects.adex.insight.AdexRibbon;

/** Specialized page renderer for the ADEX project. */
public class AdexPager extends FxPager<AdexRibbon>
{
  // .Constructors
  // -------------------------------------------------------------------------

  public AdexPager(AdexRibbon tab)
  { super(tab, true); }

  // ---------------------------------------------------------------------------

  @Override
  public FxOCDNode createFxNode(OCDPaintable paintable, FxOCDNode parent)
  {
    // Checks run in this order and the first match wins; the parent node is used only by the
    // fallback.
    if (paintable.isPath()) return new AdexPath(this, paintable.asPath());
    if (paintable.isTextBlock()) return new AdexBlock(this, paintable.asTextBlock());
    if (paintable.isImage()) return new AdexImage(this, paintable.asImage());
    return super.createFxNode(paintable, parent);
  }
}
