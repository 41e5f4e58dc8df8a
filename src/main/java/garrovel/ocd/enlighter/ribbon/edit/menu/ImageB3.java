/*
 * Ribbon button that inserts an image file onto the current page. syncAct lets the user pick a
 * file and then starts a selector drag. Once the selection finishes and is not cancelled, insert
 * reads the file and builds an OCDImage with its size, name and bytes. It then fits a placement
 * box to the selection and the image's aspect ratio, registers the image with the document's image
 * handler and adds an ImageArea to the editor.
 */
package garrovel.ocd.enlighter.ribbon.edit.menu;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import garrovel.common.Log;
import garrovel.ocd.enlighter.EnlighterButton;
import garrovel.ocd.enlighter.ribbon.Selector;
import garrovel.ocd.enlighter.ribbon.edit.ImageArea;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.enlighter.ribbon.edit.icons.IconsEdit;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;

import unnamed.FileChooser;
import unnamed.FileRef;
import unnamed.LineSegment;

public class ImageB3 extends EnlighterButton<RibbonEdit>
{
  public ImageB3(RibbonEdit env)
  {
    super(env, "NewImage", "", "New image", IconsEdit.class, "new-image-24.png");
  }

  @Override
  public void syncAct()
  {
    if (env.board.page == null)
    {
      return;
    }

    FileChooser chooser = new FileChooser();
    if (chooser.showOpen())
    {
      final FileRef file = chooser.chosenFile();
      // The chosen file is captured before selection starts; a cancelled selection drops it
      // without inserting anything.
      src.selector.start(new Selector.Listener()
      {
        @Override
        public void selectionDone(Selector source, boolean cancelled)
        {
          if (cancelled)
          {
            return;
          }
          insert(file, source.extent());
        }
      });
    }
  }

  /**
   * Returns null when there is no page, or when the file is null or ImageIO cannot decode it;
   * otherwise returns the inserted image.
   */
  public OCDImage insert(FileRef file, LineSegment extent)
  {
    OCDPage page = env.board.page;
    if (page == null)
    {
      return null;
    }

    OCDImage image = new OCDImage(page.content());

    try
    {
      BufferedImage img = (file == null ?  null : ImageIO.read(file));
      if (img == null)
      {
        image = null;
      }
      else
      {
        image.setDimension(img.getWidth(), img.getHeight());
        image.setFilename(file.getName());
        image.setData(file.bytes());
      }
    }
    catch (Exception e)
    {
      Log.debug(this, ".insert - image reading failed: " + file.getName());
      image = null;
    }

    if(image != null)
    {
      // Height over width; for example, a 400x300 image gives 0.75.
      float ratio = image.height() / (float)image.width();

      LineSegment area;
      // A missing selection, or one less than one unit tall, falls back to half the page width:
      // for a 600-wide page w = 300, and with ratio 0.75, h = 225.
      if (extent == null || extent.getHeight() < 1)
      {
        float w = page.width / 2f;
        float h = w * ratio;

        if (extent == null)
        {
          // The box starts at x = w/2, which centres a half-width box: it spans 150..450 on a
          // 600-wide page, at the top.
          area = new LineSegment(w / 2, 0, w / 2 + w, h);
        }
        else
        {
          // A flat selection keeps only its start point as the box origin.
          area = new LineSegment(extent.x1, extent.y1, extent.x1 + w, extent.y1 + h);
        }
      }
      else
      {
        // A real selection keeps its origin and width; the height follows the image ratio.
        area = new LineSegment(extent.x1, extent.y1, extent.x1 + extent.getWidth(),
            extent.y1 + extent.getWidth() * ratio);
      }

      // The image is registered with the document before its area is added to the editor.
      env.document().imageHandler.addEntry(image);
      src.newArea(new ImageArea(src, area, image));
    }

    return image;
  }
}
