package evvotor.insight.video.render;

import java.awt.geom.Rectangle2D;

import garrovel.insight.render.ISPath;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDPath;

import unnamed.AffineMatrix;
import unnamed.LineSegment;
import unnamed.Outline;

public class TikiPath extends ISPath {

  private boolean normalized = false;
  
  public TikiPath(TikiPager pager, OCDPath path) {
    super(pager, path, "interactor");
  }

  @Override
  public void reset() {
    super.reset();
  }
  
  @Override
  public void interacted(FxInteractor interactor) {
    // normalize runs once, on the first drag of this instance; reset does not clear the flag.
    if(!normalized) {
      node.normalize();
      normalized = true;
    }
    LineSegment seg = interactor.extent();
    Rectangle2D b = node.path().getBounds2D();
    double s = seg.dx()/b.getWidth();
    double t = seg.dy()/b.getHeight();
    // Subtracting s times the bounds origin lands the outline's left edge on seg.x(). For example,
    // bounds x = 10, width 50 and dx = 100 give s = 2 and mx = 20, so the new left edge is 2·10 +
    // seg.x() − 20 = seg.x(). A negative s also subtracts the segment width.
    double mx = s*b.getX()+(s<0?-seg.width():0);
    double my = t*b.getY();
    float ny = t<0?-seg.height():0;
    // The outline is rebuilt from the current path, so each drag rescales the result of the
    // previous one.
    Outline outline = new AffineMatrix(s,0,0,t,seg.x()-mx,seg.y()-(my+ny)).transform(node.path());
    node.setPath(outline);
    this.refresh();
  }

}
