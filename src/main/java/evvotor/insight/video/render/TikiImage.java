/*
 * Renders a page image for the Tiki pager and stacks two overlays above it, a filter image and a
 * group of detection shapes, whose opacities follow the ribbon's two sliders. init loads the
 * picture through the environment's image cache and draws an orange outline of the bounds when no
 * image results. refresh clips to the page view box and, while the filter layer is visible, runs
 * the ribbon's analyser on the current frame and reports the detections back to the ribbon.
 * Dragging the interactor rescales and moves the image so that it spans the drawn segment.
 */
package evvotor.insight.video.render;

import evvotor.insight.video.TikiRibbon;

import javafx.scene.image.Image;

import garrovel.common.Log;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.base.FxImageCache;
import garrovel.common.fx.controls.FxImageView;
import garrovel.common.graphics.Color3;
import garrovel.insight.render.FxOCDImage;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDImage;

import unnamed.LineSegment;

public class TikiImage extends FxOCDImage {

  public FxImageView filterLayer;
  public FxGroup detectLayer;

 
  public TikiImage(TikiPager pager, OCDImage image) {
    super(pager,image);
  }
  
  
  public TikiPager pager() {
    return (TikiPager)this.pager;
  }

  public TikiRibbon tab() {
    return pager().tab;
  }
  
  @Override
  protected void init() {
    String fname = node.filename();
    FxImageCache cache = pager.env.imageCache;
    Image image = cache.image(fname);
    // On a cache miss the image is decoded from the node and stored under its file name.
    if(image==null) {
      image = node.fxImage();
      cache.put(fname,image);
      Log.debug(this," - loaded image: "+fname+", data="+(image!=null));
    }
    
    if(image!=null) {
      // view is only created when an image exists, so refresh skips analysis for outline-only
      // images.
      add(view=new FxImageView(image));
      view.getTransforms().add(node.transform().toFxTransform());
    } else {
      add(frame = node.bounds().fx().paint(Color3.GLASS,Color3.ORANGE,2).mouseTransparent());
    }
    
    add(filterLayer = new FxImageView().style("-fx-background-color:transparent;"));
    add(detectLayer = new FxGroup("TikiDetection"));
    
    // Each slider value is divided by 100, so a slider at 50 gives an opacity of 0.5.
    filterLayer.opacityProperty().bind(tab().filterOpacitySlider.valueProperty().divide(100));
    detectLayer.opacityProperty().bind(tab().detectOpacitySlider.valueProperty().divide(100));
    
    // Both overlays get the node's transform, so they line up with the picture drawn beneath them.
    filterLayer.addTransform(node.transform());
    detectLayer.addTransform(node.transform());
  }

  
  
  @Override
  public FxOCDImage refresh() {
    TikiRibbon tab = tab();
    // ---------------------------------------------------
    // Clip to the page view box
    // ---------------------------------------------------
    clip(tab.page().viewBox().fxClip());
    
    // ---------------------------------------------------
    // Detection
    // ---------------------------------------------------
    if(view!=null && filterLayer.opacityProperty().get()>0.001) {
      // The analyser receives the frame index, the source picture, the previous filter image and
      // the detection group; its returned image replaces the filter layer. The 0.001 threshold
      // treats a slider at zero as hidden and skips the work.
      filterLayer.setImage(tab.analyser.analyse(tab.frameIndex(), view.getImage(), filterLayer.getImage(), detectLayer));
      tab.imageAnalysed(this, detectLayer);
    }
    
    // ---------------------------------------------------
    // Update Frame
    // ---------------------------------------------------
    boxing();
    
    return this;
  }

  @Override
  public void reset() {
    super.reset();
  }

  @Override
  public void interacted(FxInteractor interactor) {
    LineSegment seg = interactor.extent();
    // Scale is the drawn extent over the node size: a width of 200 with dx = 100 gives s = 0.5. A
    // leftward drag gives a negative s, which mirrors the image, and nx then makes the x offset
    // seg.x() + seg.width().
    float s = seg.dx()/node.width();
    float t = seg.dy()/node.height();
    float nx = s<0 ? -seg.width() : 0;
    float ny = t<0 ? -seg.height() : 0;
    // The matrix is a pure scale plus translation, with no rotation or shear.
    node.setTransform(s,0,0,t,seg.x()-nx, seg.y()-ny);
    this.refresh();
  }

}
