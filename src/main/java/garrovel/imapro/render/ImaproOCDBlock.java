/*
 * Renders a text block on the Imapro pager and applies user actions to it: an interaction moves
 * the underlying node to the extent's origin and redraws, and commands are logged, then passed to
 * the node when there is one.
 */
package garrovel.imapro.render;

import garrovel.common.Log;
import garrovel.common.collection.Command;
import garrovel.insight.render.ISTextBlock;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.LineSegment;

public class ImaproOCDBlock extends ISTextBlock
{  
  public ImaproOCDBlock(ImaproOCDPager invoker, OCDTextBlock node)
  { super(invoker, node, "interactor", "selector");
  }

  @Override
  public void interacted(FxInteractor fxi)
  { LineSegment extent = fxi.extent();
    node.moveTo(extent.x(), extent.y());
    refresh();
  }

  @Override
  public void command(Command command)
  { Log.debug(this, ".command - " + command + ", node=" + (node == null ? "null" : node.tag) );
    if (node != null) node.command(command);
  }
}
