/*
 * Chooses the on-screen node type for each document element: paths, text blocks and images get the
 * Imapro renderers defined alongside, and every other element falls back to the base pager's
 * choice.
 */
package garrovel.imapro.render;

import garrovel.imapro.filters.ImaproFilterFx;
import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.FxPager;
import garrovel.ocd.object.OCDPaintable;

public class ImaproOCDPager extends FxPager<ImaproFilterFx>
{
  public ImaproOCDPager(ImaproFilterFx tab)
  { super(tab, true);
  }

  @Override
  public FxOCDNode createFxNode(OCDPaintable node, FxOCDNode parent)
  { if (node.isPath())
    { return new ImaproOCDPath(this, node.asPath());
    }
    else if (node.isTextBlock())
    { return new ImaproOCDBlock(this, node.asTextBlock());
    }
    else if (node.isImage())
    { return new ImaproOCDImage(this, node.asImage());
    }
    return super.createFxNode(node, parent);
  }
  
}
