/*
 * Lets the user pick an image file and puts it in place of each image, on each page of env.ocd,
 * that has the root image's filename. The file is decoded only to learn its size, while its raw
 * bytes become the new image data. A new name is built from size, bytes and format. The old
 * handler entry is dropped and a new entry is added under that name. Then the board cache is
 * cleared and the board is re-rendered. Each page is brought into memory before its images are
 * scanned.
 */
package garrovel.ocd.enlighter.ribbon.edit.popup;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import garrovel.common.Log;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDImageEntry;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.resources.icons.shared.IconsDolores;

import unnamed.FileChooser;
import unnamed.FileRef;

/**
 * The action to replace an image by one chosen from a file.
 */
public class ReplaceImageA3 extends EnlighterAction<RibbonEdit>
{
	
  /**
   * Its filename selects which images get replaced.
   */
  private OCDImage root;
  
  public ReplaceImageA3(RibbonEdit src, OCDImage root) {
    super(src, "Replace Image...", IconsDolores.class, "");
    this.root = root;
  }
  
  @Override
  public void syncAct()
  {
    final FileChooser fc = new FileChooser();
    if(fc.showOpen())
    {
      final FileRef file = fc.chosenFile();
    	try
    	{
    	  // ImageIO.read returns null for a format it cannot decode, and in that case nothing is
    	  // changed.
    	  final BufferedImage image = (file==null ? null : ImageIO.read(file));
    	  if(image!=null)
    	  {
    		// store image in imageHandler of document
        final byte[] bytes = file.readBytes();
        final int width = image.getWidth();
        final int height = image.getHeight();
        
        // Any extension other than .png is recorded as jpg.
        final boolean png = file.hasExtension(".png");
        final String oldName = root.filename();
        final String imgName = OCDImage.Filename(width, height, bytes, png ? "png" : "jpg");
        // remove old entry 
        env.ocd.imageHandler.remove(oldName);
        // update old image data
    		for(OCDPage page : env.ocd)
    		{
    		  page.ensureInMemory();
    		  for(OCDImage img : page.images())
    		  {
    			if(img.filename().equals(oldName))
    			{
            Log.debug(this, ".syncAct - "+oldName+": "+img.filename());
                    img.setData(bytes);
                    // This runs before setWidth and setHeight so it still sees the old size, which
                    // keeps the drawn size the same. For example, scaleX 0.5 with old width 200
                    // and new width 400 gives 0.5*200/400 = 0.25.
                    img.setTransform(
                          img.scaleX()*img.width()/width, img.shearY(), 
                          img.shearX(), img.scaleY()*img.height()/height, 
                          img.x(), img.y());
                    img.setWidth(width);
                    img.setHeight(height);
                    img.setFilename(imgName);
            
    			}
    		  }
    		}
    		OCDImageEntry entry = new OCDImageEntry(env.document().imageHandler, bytes, imgName);
    		env.document().imageHandler.add(entry);
    		env.board.clearCache();
    		env.renderBoard();
    	  }    				  
    	}
    	catch (Exception e)
    	{
    		Log.debug(this, ".syncAct - image reading failed: "+file.getName());
    		e.printStackTrace();     		
    	}    	
    }
  }

}
