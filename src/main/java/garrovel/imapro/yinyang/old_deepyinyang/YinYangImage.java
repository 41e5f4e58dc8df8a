package garrovel.imapro.yinyang.old_deepyinyang;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class YinYangImage {
    private boolean doTernarize;
    private boolean doLuminosityMix;
    private boolean doApplyUpsampling;
    private YinYangChronometer chronometer = new YinYangChronometer();

    private YinYangTiledBackground background;

    /**
     * Entire image as Buffered Image in RGB
     */
    BufferedImage rgb;

    /**
     * Entire gray level image as Buffered Image
     */
    BufferedImage gray;
    BufferedImage rgbOriginal;

    /**
     * Width and height in pixel.
     */
    int width, height;

    /**
     * Border margin is received by dividing either the width or height by 10 and taking the smaller value.
     */
    int borderMargin;

    /**
     * Otsu threshold for the entire image, based on the gray level image.
     */
    int otsuThreshold;

    File debugFile;

    public YinYangImage(boolean ternarize, boolean luminosityMix, boolean applyUpsampling) {
        doTernarize = ternarize;
        doLuminosityMix = luminosityMix;
        doApplyUpsampling = applyUpsampling;
    }

    /**
     * Not reentrant: the result depends on fields left over from earlier calls. In particular,
     * rgbOriginal from an earlier call with luminosity mix is reused. The input may be modified,
     * since the border cleaning and the background subtraction work on it when no conversion was
     * needed.
     */
    public BufferedImage filter(final BufferedImage argb) {
        /**
         * Start timing the background generation.
         */
        chronometer.restart("BG-GEN");

        width = argb.getWidth();
        height = argb.getHeight();
        // For a 640x480 image this is 48px; the black threshold and the histogram ignore pixels
        // this close to an edge.
        borderMargin = Math.min(width, height) / 10;

        /**
         * Convert the buffered image to RGB if the image type is not RGB.
         */
        rgb = YinYang.convertToRGBIfNeeded(argb);
        // Must run before the gray image is generated so that both images share the same border.
        YinYang.cleanImageDummyOnePixelBorder(rgb);

        /**
         * Keep a copy of the original colors for the luminosity mix
         */
        if (doLuminosityMix) rgbOriginal = YinYang.copy(rgb);

        /**
         * Generates the gray level image
         */
        gray = YinYang.generateGrayLevelImage(rgb);

        /**
         * Tiles the dominant color of regions of the image
         * to use as background for removal.
         */
        background = new YinYangTiledBackground(this).generate();

        /**
         * Subtract the background
         */
        chronometer.start("BG-SUB");
        // Rewrites gray in place; the histogram is built from the subtracted values, not from the
        // original gray levels.
        final int[] histogram = background.subtract();
        YinYang.write(rgb, debugFile, "_2_YY.jpg");

        /**
         * Remove small objects
         */
        chronometer.start("CC-CLEAN");
        // Clears the 8 brightest bins (248 to 255) so the near-white background does not dominate
        // the threshold.
        otsuThreshold = YinYang.otsuThreshold(histogram, 8);
        YinYangCC.cleanSmallConnectedComponents(gray, otsuThreshold, debugFile);

        /**
         * Upsample and binarize
         */
        chronometer.start("CC-BIN");
        gray = YinYang.scale(gray, doApplyUpsampling ? 2.0 : 1);
        // doTernarize doubles the image again for binarization; the result is still at the
        // upsampled size.
        gray = YinYang.binarize(gray, otsuThreshold, doTernarize);
        chronometer.stop();

        /**
         * Mix the original colors back in when a copy was kept
         */
        return rgbOriginal != null ?
                YinYang.colorize(rgbOriginal, gray, doApplyUpsampling) :
                gray;
    }

    public static BufferedImage filter(BufferedImage argb, boolean ternarizeWithRemainingColors, boolean useReverseLuminosityMix, boolean upsample, File debugFile) {
        YinYangImage yy = new YinYangImage(ternarizeWithRemainingColors, useReverseLuminosityMix, upsample);
        yy.debugFile = debugFile;
        BufferedImage out = yy.filter(argb);
        YinYang.print(yy.chronometer.toString());
        return out;
    }

    public static void filter(File in, File out, boolean ternarizeWithRemainingColors, boolean useReverseLuminosityMix, boolean upsample, boolean debug) {
        try {
            if (!in.exists())
                YinYang.print("YYImage.filter - file not found: " + in.getPath());
            else {
                // Creates the missing parent directories of out, resolved against the working directory.
                out.getAbsoluteFile().getParentFile().mkdirs();
                // ImageIO.read returns null for unreadable formats, which then fails inside
                // filter.
                final BufferedImage f = filter(ImageIO.read(in), ternarizeWithRemainingColors, useReverseLuminosityMix, upsample, debug ? in : null);
                YinYang.write(f, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
