/*
 * Text node that ignores the mouse yet reports itself interactable. Refresh draws the clipped text
 * path, preceded by a red radius-1 marker at the text position when highlightTexts is on.
 */
package garrovel.insight.ribbon.insert.render;

import garrovel.common.fx.shapes.FxPath;
import garrovel.common.graphics.Color3;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDText;

public class InsertText extends InsertNode<OCDText>
  {
  public InsertText(InsertPager pager, OCDText text)
    {
    super(pager, text);
    mouseTransparent();
    }



  @Override public InsertText refresh()
    {
    clip(node.fxClip());

    FxPath fx = node.fx();

    if (display().highlightTexts) set(node.position().circle(1).fill(Color3.RED), fx);
    else set(fx);

    return this;
    }



  @Override public boolean isInteractable() { return true; }



  @Override public void interacted(FxInteractor interactor)
    {
    interactor.extent();

    refresh();
    }
  }
