/*
 * Renders a path node and reshapes it on interaction by scaling and translating its outline so its
 * bounding box fills the interactor's extent.
 */
package garrovel.imapro.render;

import java.awt.geom.Rectangle2D;

import garrovel.insight.render.ISPath;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDPath;

import unnamed.AffineMatrix;
import unnamed.LineSegment;
import unnamed.Outline;

public class ImaproOCDPath extends ISPath
{
  private boolean normalized = false;
  
  public ImaproOCDPath(ImaproOCDPager invoker, OCDPath node)
  { super(invoker, node, "interactor");
  }

  @Override
  public void reset()
  { super.reset();
  }

  @Override
  public void interacted(FxInteractor fxi)
  { if (!normalized)
    { node.normalize();
      normalized = true;
    }
    LineSegment extent = fxi.extent();
    Rectangle2D rect = node.path().getBounds2D();
    // A zero-width or zero-height path keeps unit scale on that axis.
    double sx = rect.getWidth() == 0 ? 1.0 : extent.width() / rect.getWidth();
    double sy = rect.getHeight() == 0 ? 1.0 : extent.height() / rect.getHeight();
    // Translation moves the scaled bounding box onto the extent: bounds x 10, width 20 into extent
    // x 50, width 40 gives sx 2 and x0 20, so x 10 lands at 2*10+50-20 = 50.
    double x0 = (sx * rect.getX()) + (sx < 0 ? -extent.offsetX() : 0.0f);
    double y0 = (sy * rect.getY()) + (sy < 0 ? -extent.offsetY() : 0.0f);
    Outline path = new AffineMatrix(sx, 0.0, 0.0, sy, 
                            extent.x() - x0, 
                            extent.y() - y0).apply(node.path());
    node.setPath(path);
    refresh();
  }
}
