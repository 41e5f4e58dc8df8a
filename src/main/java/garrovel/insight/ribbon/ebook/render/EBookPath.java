/*
 * Draws an OCDPath that takes focus on mouse-over. refresh clips it, replaces its content with the
 * path's JavaFX shape and updates its box.
 */
package garrovel.insight.ribbon.ebook.render;

import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDPath;

public class EBookPath extends EBookNode<OCDPath> {

  public EBookPath(EBookPager pager, OCDPath path, String... styles) {
    super(pager, path, styles);
    focusOnMouseOver();
  }

  @Override
  public EBookPath refresh() {
    clip(node.fxClip());
    set(node.fx());
    boxing();
    return this;
  }

  @Override
  public void interacted(FxInteractor interactor) {

  }

}
