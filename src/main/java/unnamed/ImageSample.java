/*
 * One cropped grayscale cell with its label, either copied into a network input tensor or rendered
 * to a bitmap. Both paths centre the crop in the target and pass every pixel through shade, a
 * contrast curve. render can also shift the crop by a random sub-pixel amount.
 */
package unnamed;

import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.ColorMode;

public class ImageSample implements TensorSource
{
    public String path;
    public ArgbBitmap image;

    /**
     * -1 marks an unlabelled sample.
     */
    public int label  = -1;
    public double jitter = 0d;

    public ImageSample(String path, ArgbBitmap image, int label)
    {
        this.path  = path;
        this.image = image;
        this.label = label;
    }

    public ImageSample setJitter(double jitter)
    {
        this.jitter = jitter;
        return this;
    }

    public FileRef file()
    {
        return FileRef.get(path);
    }

    public ArgbBitmap render(int width, int height)
    {
        ArgbBitmap out = new ArgbBitmap(width,height,ColorMode.GRAY);
        // Centring uses integer division, so an 18x24 crop in a 28x28 output lands at (5,2).
        int dx = (width  - image.width()) / 2;
        int dy = (height - image.height()) / 2;
        if(jitter == 0d) {
            for(int y=0; y<image.height(); y++) {
                for(int x=0; x<image.width(); x++) {
                    out.setGray(x+dx,y+dy,(float)shade(image.gray(x,y)));
                }
            }
        } else {
            // One random offset is drawn per render, each component in [-jitter/2, jitter/2), and
            // applied to the whole crop; jitter 0.5 shifts by under a quarter pixel.
            double jx = (Math.random() - 0.5d) * jitter;
            double jy = (Math.random() - 0.5d) * jitter;
            for(int y=0; y<image.height(); y++) {
                for(int x=0; x<image.width(); x++) {
                    out.setGray(x+dx,y+dy,(float)shade(image.sampleGray(x+jx,y+jy)));
                }
            }
        }
        return out;
    }

    public double shade(int y)
    {
        // p = g/255 + 0.5, then p²-0.5 is clamped to [0,1]. Gray 0 gives 0, 128 gives about 0.50
        // and 255 gives 1; values below about 53 all map to 0 and values above about 185 all map
        // to 1.
        double p = ((double)y)/255d + 0.5d;
        double x = p*p - 0.5d;
        return x < 0d ? 0d : (x > 1d ? 1d : x);
    }

    @Override
    public void accept(Tensor3D tensor)
    {
        int dx = (tensor.width  - image.width()) / 2;
        int dy = (tensor.height - image.height()) / 2;
        for(int y=0; y<image.height(); y++) {
            for(int x=0; x<image.width(); x++) {
                // Only the crop area is written; tensor cells around it keep their earlier values.
                tensor.set(x+dx,y+dy,0,shade(image.gray(x,y)));
            }
        }
    }

    @Override
    public int getSize()
    {
        return label;
    }
}
