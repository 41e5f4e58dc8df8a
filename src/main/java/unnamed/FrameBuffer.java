/*
 * Keeps the last ten frames in a ring and builds a per-pixel difference image between the newest
 * frame and an earlier one. push writes at head and records that slot as last, and get walks
 * backwards from last. diffFrom reads two frames and fills a single reusable output image. push
 * must have run at least once before diffFrom.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

public class FrameBuffer
{
    public BufferedImage[] frames = new BufferedImage[10];
    public BufferedImage   diff;

    /**
     * Next slot to write; it wraps to 0 after the end of frames.
     */
    public int head;
    /**
     * Slot filled by the most recent push.
     */
    public int last;

    public int width;
    public int height;

    /**
     * Total frames pushed; it never wraps, so callers can tell when the ring has filled.
     */
    public int count = 0;

    public void push(BufferedImage image)
    {
        // A null frame is ignored and not counted.
        if(image == null) { return; }
        width  = image.getWidth();
        height = image.getHeight();
        // The output image is reallocated only when the frame size changes; otherwise it is reused
        // and overwritten.
        if((diff == null) || (diff.getWidth() != width) || (diff.getHeight() != height)) {
            diff = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        }
        frames[head] = image;
        last         = head;
        if(++head >= frames.length) { head = 0; }
        count++;
    }

    public BufferedImage get(int startFromLast)
    {
        int i = last;
        // Each step moves one slot back, wrapping from 0 to 9. With last=0, get(1) returns slot 9
        // and get(10) returns the newest frame again; an unfilled slot gives null.
        while(startFromLast-- > 0) {
            if(--i < 0) { i = frames.length - 1; }
        }
        return frames[i];
    }

    public BufferedImage diffFrom(int startFromLast)
    {
        BufferedImage prev = get(startFromLast);

        // These are the images we are going to process
        WritableRaster raster1 = (prev == null) ? null : prev.getRaster();
        WritableRaster raster2 = frames[last].getRaster();
        WritableRaster raster = diff.getRaster();   // The output image

        int[] buffer1 = new int[3];
        int[] buffer2 = new int[3];

        // The algorithm - compute difference between two images
        if(raster1 != null) {
            for(int y=0;y<height;y++)
            {
                for(int x=0;x<width;x++)
                {
                    // per-channel difference, clamped at zero
                    int r = raster2.getSample(x, y, 0) - raster1.getSample(x, y, 0);
                    int g = raster2.getSample(x, y, 1) - raster1.getSample(x, y, 1);
                    int b = raster2.getSample(x, y, 2) - raster1.getSample(x, y, 2);
                    // Red at 200 now and 50 before gives 150, while 100 now and 150 before gives
                    // 0, so only brightening shows.
                    raster.setSample(x, y, 0, r < 0 ? 0 : r);
                    raster.setSample(x, y, 1, g < 0 ? 0 : g);
                    raster.setSample(x, y, 2, b < 0 ? 0 : b);
                }
            }
        }
        return diff;
    }
}
