package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImagePanel extends Component {

    public BufferedImage img;

    public void paint(Graphics g) {
        g.drawImage(img, 0, 0, null);
    }

    /**
     * Shrinks the image to the maximum screen window bounds, keeping its aspect ratio.
     */
    public Dimension getPreferredSize() {

        // No image was loaded, so the panel needs no space

        if (img == null) {
            return new Dimension(0, 0);
        }

        // Get the maximum window bounds of the screen

        Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getMaximumWindowBounds();

        // Current size of the image

        Dimension imageSize
                = new Dimension(img.getWidth(null), img.getHeight(null));

        // width and height in doubles

        double imageWidth = imageSize.width;
        double width = bounds.width;
        double imageHeight = imageSize.height;
        double height = bounds.height;

        // Scale the image down if necessary.

        if (width < imageWidth || height < imageHeight) {
            double scaleW = width / imageWidth;
            double scaleH = height / imageHeight;
            // Taking the smaller factor keeps both sides within bounds; a 4000x2000 image on a
            // 1920x1080 area gets min(0.48, 0.54) = 0.48.
            double scale = Math.min(scaleW, scaleH);
            AffineTransform at = AffineTransform.getScaleInstance(scale, scale);
            AffineTransformOp ato =
                    new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
            // This replaces the stored image, so any later paint draws the scaled copy.
            img = ato.filter(img, null);
            imageSize.width = img.getWidth(null);
            imageSize.height = img.getHeight(null);
        }

        // Return the necessary size for the panel

        return imageSize;
    }

    public ImagePanel(String filename) {

        try {
            // When the read fails, img stays null and the error is only printed.
            img = ImageIO.read(new File(filename));
        } catch (IOException e) {
            System.out.println(e);
        }

    }

}
