/*
 * Path node that can be resized and moved. An interaction rescales the path's starting transform
 * to the interactor's extent and shifts it so its bounds begin at the extent's origin, then
 * refresh redraws the clip, the shape and the box. commandBack publishes the fill color, stroke
 * color and stroke width.
 */
package garrovel.insight.ribbon.insert.render;

import garrovel.common.collection.CommandList;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDPath;

import unnamed.Bounds3;
import unnamed.AffineMatrix;
import unnamed.LineSegment;

public class InsertPath extends InsertNode<OCDPath>
  {
  public InsertPath(InsertPager pager, OCDPath path)
    {
    super(pager, path);
    isResizable = true;
    isMovable = true;
    focusOnMouseOver();
    }



  @Override public InsertPath refresh()
    {
    clip(node.fxClip());
    set(node.fx());
    boxing();
    return this;
    }



  @Override public void interacted(FxInteractor interactor)
    {
    LineSegment ls = interactor.extent();

    float sw = ls.width(),
          sh = ls.height();

    // ignore degenerate extents
    if (Math.abs(sw) < 0.001 || Math.abs(sh) < 0.001) return;

    LineSegment sls = interactor.startExtent();
    // the start extent is the divisor below, so this guard keeps both scale ratios finite.
    if (Math.abs(sls.getWidth()) < 0.001 || Math.abs(sls.getHeight()) < 0.001) return;

    // start width 100 dragged to 150 gives an x scale of 1.5; composing with the start transform
    // rather than the current one keeps repeated drags from compounding.
    AffineMatrix sTm = AffineMatrix.scaling(sw / sls.getWidth(), sh / sls.getHeight()),
                 sMo = sTm.multiply(interactor.startTM());

    node.setTransform(sMo);
    Bounds3 bds = node.bounds();
    // bounds measured after scaling fix the translation, e.g. bounds x 40 and extent x 10 shift e
    // by -30, putting the corner on the extent.
    node.setTransform(sMo.getA(), sMo.getB(), sMo.getC(), sMo.getD(), sMo.getE() + ls.getX() - bds.x, sMo.getF() + ls.getY() - bds.y);
    refresh();
    }



  @Override public synchronized void commandBack()
    {
    CommandList cmds = commands();
    cmds.add("color:", node.fillColor());
    cmds.add("border-color:", node.strokeColor());
    cmds.add("border-width:", node.strokeWidth());
    }
  }
