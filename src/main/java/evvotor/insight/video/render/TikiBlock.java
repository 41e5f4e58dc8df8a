/*
 * Text block node for the Tiki pager. Dragging the interactor moves the block to the start point
 * of the drawn segment and redraws it. Commands are handed to the underlying node when one is
 * attached and are otherwise only logged.
 */
package evvotor.insight.video.render;

import garrovel.common.Log;
import garrovel.common.collection.Command;
import garrovel.insight.render.ISTextBlock;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.LineSegment;

public class TikiBlock extends ISTextBlock {

  public TikiBlock(TikiPager pager, OCDTextBlock block) {
    super(pager, block, "interactor", "selector");
  }

  @Override
  public void interacted(FxInteractor interactor) {
    LineSegment seg = interactor.extent();
    this.node.moveTo(seg.x(), seg.y());
    this.refresh();    
  }

  @Override
  public void command(Command cmd) {
    Log.debug(this,".command - "+cmd+", node="+(node==null?"null":node.tag));
    if(node!=null) {
      node.command(cmd);
    }
  }
  

}
