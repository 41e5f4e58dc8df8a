/*
 * Draws an OCDText as a mouse-transparent path. When the display setting asks for highlighted
 * texts, it adds a small red marker at the text position.
 */
package garrovel.insight.ribbon.ebook.render;

import garrovel.common.fx.shapes.FxPath;
import garrovel.common.graphics.Color3;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDText;

public class EBookText extends EBookNode<OCDText> {

  public EBookText(EBookPager pager, OCDText text) {
    super(pager, text);
    mouseTransparent();
  }

  @Override
  public EBookText refresh() {
    clip(node.fxClip());
    FxPath path = node.fx();

    if (display().highlightTexts) {
      // mark the text position with a small red dot
      set(
        node.position().circle(1.0).fill(Color3.RED),
        path);
    } else {
      set(path);
    }

    return this;
  }

  @Override
  public boolean isInteractable() {
    // Reports itself as interactable even though it is mouse-transparent and receives no mouse
    // events directly.
    return true;
  }

  // --------------------------------------
  // ::: INTERACTION
  // --------------------------------------


  @Override
  public void interacted(FxInteractor interactor) {
    interactor.extent();
    // Redraws from the model after the interactor's extent call.
    refresh();
  }
}
