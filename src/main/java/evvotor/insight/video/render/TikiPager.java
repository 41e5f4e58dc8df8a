/*
 * Pager for the Tiki ribbon that puts its interactor in line mode and builds Tiki nodes for paths,
 * text blocks and images. Every other node type goes to the base pager's factory.
 */
package evvotor.insight.video.render;

import evvotor.insight.video.TikiRibbon;

import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.FxPager;
import garrovel.ocd.object.OCDPaintable;

public class TikiPager extends FxPager<TikiRibbon> {

  public TikiPager(TikiRibbon tab) {
    super(tab,true);
    interactor.setLineMode(true);
  }

  @Override
  public FxOCDNode createFxNode(OCDPaintable node,FxOCDNode parent) {
    if(node.isPath()) {
      return new TikiPath(this,node.asPath());
    } else
    if(node.isTextBlock()) {
      return new TikiBlock(this,node.asTextBlock());
    } else
    if(node.isImage()) {
      return new TikiImage(this,node.asImage());
    }
    return super.createFxNode(node,parent);
  }

}
