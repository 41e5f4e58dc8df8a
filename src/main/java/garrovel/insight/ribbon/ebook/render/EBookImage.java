/*
 * Draws an OCDImage. init shows the decoded image under an FxTransform, or an orange-outlined
 * frame of the image bounds when no image is available. refresh re-applies the opacity, clip and
 * transform from the model.
 */
package garrovel.insight.ribbon.ebook.render;

import javafx.scene.image.Image;

import garrovel.common.fx.base.FxTransform;
import garrovel.common.fx.controls.FxImageView;
import garrovel.common.fx.controls.FxMediaView;
import garrovel.common.fx.shapes.FxRect;
import garrovel.common.graphics.Color3;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDImage;

public class EBookImage extends EBookNode<OCDImage> {

  public FxImageView view;
  public FxMediaView media;
  public FxRect frame;

  public FxTransform transform;

  public EBookImage(EBookPager pager, OCDImage image ) {
    super(pager, image);

    transform = new FxTransform();
    focusOnMouseOver();

    init();
  }

  /**
   * Only one of view or frame is set; the other stays null.
   */
  protected void init() {
    Image image = node.fxImage();
    if ( image != null ) {
      this.add(view = new FxImageView(image));
      transform.update(node.transform());
      view.getTransforms().add(transform);
    } else {
      this.add(frame = node.bounds().fx().paint(Color3.GLASS, Color3.ORANGE, 2.0).mouseTransparent());
    }
  }

  @Override
  public EBookImage refresh() {
    // A negative z-order shows the image at 10% opacity, for example a zOrder of -1 gives 0.1.
    setOpacity(node.zOrder < 0f ? 0.1 : 1.0);
    clip(node.fxClip());
    transform.update(node.transform());
    boxing();
    return this;
  }

  public int imageWidth () {
    // Reports 0 when no model node is attached.
    return node == null ? 0 : node.width();
  }
  public int imageHeight () {
    return node == null ? 0 : node.height();
  }

  @Override
  public boolean isInteractable() {
    // Background images cannot be interacted with.
    return !node.isBackground();
  }

  @Override
  public void interacted(FxInteractor interactor) {
  }

}
