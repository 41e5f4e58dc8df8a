/*
 * Overlays translucent green boxes, each labeled with its child index, on one rendered page image,
 * using the bounds of the document content's children scaled from page units to image pixels. The
 * annotated copy is written to a separate PNG and then shown in an ImageWindow.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPaintable;

public class BoundingBoxRenderer {

	private OCDDocument document;

	public static void renderBoundingBoxes(String[] args) {
		
		System.out.println("Working Directory = " + System.getProperty("user.dir"));
		int lpageNo = 1;
		
		String ldir = "/Users/demo/Documents/data/";
		
		String limageFileName = ldir + "xb" + lpageNo + ".png";

		String ldataFileName = ldir + "xb.ocd";
		
		String lresultFileName = ldir + "xb" + lpageNo + "_bb.png";
		

		BufferedImage ltmpImage;
		try {
            ltmpImage = ImageIO.read(new File(limageFileName));
		} catch (IOException e) {
			System.out.println(e.getMessage());
			return;
		}
		
		OCDDocument ldocument = new OCDDocument(ldataFileName);


		//scale = true image page dimensions / original page dimensions
		float lscale = 1f / ldocument.getPage(lpageNo).width() * ltmpImage.getWidth();

		List lcontent = ldocument.page().content().children();
		
		//create a new image to draw on
		BufferedImage lsourceImage = new BufferedImage(ltmpImage.getWidth(), ltmpImage.getHeight(), ltmpImage.getType());
		// Drawing happens on a fresh image that starts as a copy of the loaded one, so ltmpImage
		// itself is never painted on.
		Graphics2D lg2 = lsourceImage.createGraphics();
		//start drawing the new image with the old one
		lg2.drawImage(ltmpImage, 0, 0, null);

		for (int i=0; i<lcontent.size();i++) {

			Color lcolor = Color.green;

			Rectangle2D.Double lrect = GeometryUtils.toRectangleDouble(((OCDPaintable)lcontent.get(i)).bounds());
			System.out.println(lrect);

			// lscale is image width divided by page width, e.g. a 620-wide page rendered as a
			// 1240-pixel image gives 2, and it maps page-space bounds to pixels.
			Rectangle2D.Double lsrect = GeometryUtils.scaleRect(lrect, lscale);

			// The outline uses whatever color is current: the graphics default on the first pass,
			// then the black left over from the previous label.
			lg2.draw( lsrect );

			// Alpha 90 of 255 keeps the page image visible through the fill.
			lg2.setColor(new Color(lcolor.getRed(), lcolor.getGreen(), lcolor.getBlue(), 90));
			lg2.fill( lsrect );

			lg2.setColor(Color.black);

	        // The string baseline sits on the box's top edge, so the index label appears just
	        // above its box.
	        lg2.drawString("["+i+"]", (int)(lsrect.x), (int)(lsrect.y));
		}
		//save the new image to a PNG
		lg2.dispose();
		GeometryUtils.saveAsPng(lresultFileName, lsourceImage);

		new ImageWindow(lresultFileName);
        System.out.println("finito");
		
    }
}
