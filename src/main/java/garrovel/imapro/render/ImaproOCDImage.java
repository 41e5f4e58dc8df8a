/*
 * Shows an image node as a base view under a filtered overlay whose opacity follows the tab's
 * slider. init builds both views; refresh reruns the tab's filter and hides the base view at full
 * overlay opacity; interactions rescale the node's transform and refresh.
 */
package garrovel.imapro.render;

import javafx.scene.image.Image;

import garrovel.common.Log;
import garrovel.common.fx.base.FxImage;
import garrovel.common.fx.controls.FxImageView;
import garrovel.common.graphics.Color3;
import garrovel.imapro.filters.ImaproFilterFx;
import garrovel.insight.render.FxOCDImage;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDImage;

import unnamed.LineSegment;

public class ImaproOCDImage extends FxOCDImage
{
  public Image         rgbImage;
  
  public FxImage       grayImage;
  
  public FxImageView   filteredView;
  
  
  public ImaproOCDImage(ImaproOCDPager invoker, OCDImage node)
  { super(invoker, node); 
  }
  
  public ImaproOCDPager pager()
  { return (ImaproOCDPager)pager;
  }
  
  public ImaproFilterFx tab()
  { return pager().tab;
  }
  
  @Override
  protected void init()
  { String fn = node.filename();
    // Decoded images are shared through the environment cache, keyed by filename.
    rgbImage = pager.env.imageCache.image(fn);
    if (rgbImage == null)
    { rgbImage = node.fxImage();
      pager.env.imageCache.put(fn, rgbImage);
      Log.debug(this, " - loaded image: " + fn + ", data=" + (rgbImage != null));
    }
    // Without decoded data, only an outlined frame of the node's bounds is drawn and view stays
    // null, so refresh skips filtering and visibility changes.
    if (rgbImage != null)
    { add(view = new FxImageView(rgbImage));
      view.setSmooth(false);
      view.addTransform(node.transform());
    }
    else
    { add(frame = node.bounds().fx().paint(Color3.GLASS, Color3.ORANGE, 2.0).mouseTransparent());
    }
    add(filteredView = new FxImageView()
      .style("-fx-background-color:transparent;"));
    // Slider values 0 to 100 map to opacity 0 to 1, e.g. 40 gives 0.4.
    filteredView.opacityProperty().bind(tab().imaproFX().getOpacitySlider().valueProperty().divide(100));
    filteredView.addTransform(node.transform());
    if (view != null) view.setFilename(fn);
    filteredView.setFilename(fn);
  }

  @Override
  public FxOCDImage refresh()
  { ImaproFilterFx tab = tab();

    double opacity = filteredView.getOpacity();
    // Filtering is skipped while the overlay is effectively invisible, or with no decoded image.
    if (opacity > 0.001 && view != null)
    {
      // The gray copy is built once on first use and then reused.
      if (tab.imaproFX().isGrayLevelOn())
      { if (grayImage == null)
        { grayImage = new FxImage(rgbImage.getWidth(), rgbImage.getHeight());
          grayImage.updateGray(rgbImage);
        }
        if (view.getImage() != grayImage) view.setImage(grayImage);
      }
      else
      { if (view.getImage() != rgbImage) view.setImage(rgbImage);
      }
      // The filter reads the base view and delivers its result through the callback, which sets
      // the overlay image.
      tab.filter(view, filteredView, image->filteredView.setImage(image));
    }
    if (opacity == 1.0)
    { if (view != null && view.isVisible()) view.setVisible(false);
    }
    else
    { if (view != null && !view.isVisible()) view.setVisible(true);
    }
    boxing();
    return this;
  }
  
  @Override
  public void reset()
  { super.reset();
  }

  @Override
  public void interacted(FxInteractor fxi)
  { LineSegment extent = fxi.extent();
	  
    // Scale maps the node's own size onto the extent, e.g. 200 wide into 100 gives 0.5.
    float sx = extent.width() / node.width();
    float sy = extent.height() / node.height();
    
    // With a negative scale the image is mirrored, and the translation then adds the extent's
    // offset on that axis instead of zero.
    float x0 = sx < 0 ? -extent.offsetX() : 0;
    float y0 = sy < 0 ? -extent.offsetY() : 0;
    
    node.setTransform(sx, 0.0, 0.0, sy, 
                      extent.x() - x0, 
                      extent.y() - y0);
    
    refresh();
  }
  
}
