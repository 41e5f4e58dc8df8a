/*
 * Static image helpers for a background-removal pipeline driven by YinYangImage. An input is
 * brought to a 3-band RGB type and its outer pixel ring is refilled. A one-band gray copy is made,
 * windowed histograms pick dominant tile colors, and an Otsu threshold is found from a block
 * histogram. The gray image is then scaled, binarized and optionally tinted back with the original
 * colors before being written. No state is shared, but several helpers edit the raster passed to
 * them in place and return that same object, so a caller must copy first when the input has to
 * survive.
 */
package garrovel.imapro.yinyang.old_deepyinyang;

import java.awt.Graphics;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class YinYang {

        /**
         * Returns the argument itself for the three accepted 3-band types, so later in-place edits
         * reach the caller's image; any other type is redrawn into a fresh TYPE_3BYTE_BGR image of
         * the same size.
         */
        public static BufferedImage convertToRGBIfNeeded(BufferedImage image) {
                switch (image.getType()) {
                        case BufferedImage.TYPE_INT_RGB:
                        case BufferedImage.TYPE_INT_BGR:
                        case BufferedImage.TYPE_3BYTE_BGR:
                                break;
                        default:
                                print("Conversion to RGB buffered image from type=" + image.getType());
                                final int width = image.getWidth();
                                final int height = image.getHeight();
                                BufferedImage buf = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                                buf.createGraphics().drawImage(image, 0, 0, width, height, null);
                                image = buf;
                                break;
                }
                return image;
        }

        /**
         * Generate gray level image.
         * Draws the input image into a new BufferedImage.TYPE_BYTE_GRAY image.
         */
        public static BufferedImage generateGrayLevelImage(final BufferedImage original) {
                // TYPE_BYTE_GRAY has a single band, so getSample(x, y, 0) on this raster yields a
                // level 0..255 that can index a 256-entry histogram directly.
                final BufferedImage gray = new BufferedImage(original.getWidth(), original.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
                final Graphics graphics = gray.getGraphics();
                graphics.drawImage(original, 0, 0, null);
                graphics.dispose();
                return gray;
        }

        /**
         * Returns the mean RGB of the sampled pixels whose gray level is the most frequent one
         * within [grayThreshold0, grayThreshold], or 255,255,255 when none qualifies. The window
         * corners are inclusive, and both rasters must share the same coordinates.
         */
        public static int[] computeHistogramMostRGB(final WritableRaster rgb, final WritableRaster gray, int x, int y, int x2, int y2, int grayThreshold0, int grayThreshold) {
                final int width = gray.getWidth();
                final int height = gray.getHeight();
                final int[] histo = new int[256];

                // Makes the right and bottom bounds exclusive, then slides rather than clips the
                // window so it keeps its size: with width 100, x=70 and x2=134 the bounds become
                // 35..100. Only one side moves per axis, so the window stays in range only if it
                // is no larger than the image.
                x2++;
                y2++;
                if (y < 0) {
                        y2 -= y;
                        y = 0;
                } else if (y2 >= height) {
                        y -= y2 - height;
                        y2 = height;
                }

                if (x < 0) {
                        x2 -= x;
                        x = 0;
                } else if (x2 > width) {
                        x -= x2 - width;
                        x2 = width;
                }

                final int[] rgbArray = new int[3];
                final int[] rgbSum = new int[3];
                int num = 0;



                // About 20 samples per row, never closer than 2 pixels apart: a 65-pixel window
                // gives step 3, and a 129-pixel one gives 6.
                final int step = Math.max((x2 - x) / 20, 2);

                for (int b = y; b < y2; b += step) {
                        // Rows whose index divided by step is odd start half a step later, giving
                        // a staggered grid; with step 3 and y=0, rows 0, 3 and 6 start at offsets
                        // 0, 1 and 0.
                        int xa = x + (b / step % 2 == 0 ? 0 : step / 2);
                        for (int a = xa; a < x2; a += step)
                                histo[gray.getSample(a, b, 0)]++;
                }

                int mostGray = -1;
                int grayNum = 0;
                // Ties keep the lowest gray level. If every count in the range is zero, mostGray
                // stays -1 and no pixel is averaged below.
                for (int i = grayThreshold0; i <= grayThreshold; i++)
                        if (histo[i] > grayNum) {
                                grayNum = histo[i];
                                mostGray = i;
                        }

                // Walks exactly the same grid as the first pass, so num counts only sampled pixels
                // at the winning level, and a mostGray of -1 matches none.
                for (int b = y; b < y2; b += step) {
                        int xa = x + (b / step % 2 == 0 ? 0 : step / 2);
                        for (int a = xa; a < x2; a += step)
                                if (gray.getSample(a, b, 0) == mostGray) {
                                        num++;
                                        rgb.getPixel(a, b, rgbArray);
                                        for (int c = 0; c < 3; c++)
                                                rgbSum[c] += rgbArray[c];
                                }
                }

                // Integer division truncates each channel mean; the all-white fallback makes
                // computeTileColor retry with a wider window.
                if (num == 0)
                        for (int c = 0; c < 3; c++)
                                rgbSum[c] = 255;
                else
                        for (int c = 0; c < 3; c++)
                                rgbSum[c] /= num;

                return rgbSum;
        }

        /**
         * Fills the 1px border around the image with copies of
         * the neighbouring image.
         */
        public static void cleanImageDummyOnePixelBorder(BufferedImage image) {
                final WritableRaster i = image.getRaster();
                final int w = i.getWidth();
                final int h = i.getHeight();
                final int[] value = new int[3];
                // Rows are copied before columns, so each corner takes the value of its diagonal
                // neighbour, for example (0,0) gets (1,1). Width and height must be at least 2,
                // and the passed image is changed in place.
                for (int x = 0; x < w; x++) {
                        i.setPixel(x, 0, i.getPixel(x, 1, value));
                        i.setPixel(x, h - 1, i.getPixel(x, h - 2, value));
                }
                for (int y = 0; y < h; y++) {
                        i.setPixel(0, y, i.getPixel(1, y, value));
                        i.setPixel(w - 1, y, i.getPixel(w - 2, y, value));
                }
        }

        /**
         Otsu's threshold method
         @param histogram the histogram where the counts of values are stores
         @param blackRemove number of the last elements in the histogram to clear before computing the threshold
         @return the otsu threshold
         */

        public static int otsuThreshold(final int[] histogram, int blackRemove) {
                final int hl = histogram.length;

                // Zeroes the last blackRemove bins in the caller's array; with 256 bins and 8,
                // that is bins 248..255, so they count in neither class below.
                while (blackRemove > 0)
                        histogram[hl - blackRemove--] = 0;

                float varMax = 0;
                int threshold = 0;
                // Each candidate t splits the bins into [0, t) and [t, hl); the returned t is the
                // lowest level of the upper class, matching binarize, which maps v < threshold to
                // 0.
                for (int t = 0; t < hl; t++) {
                        float sum0a = 0, sum0b = 0, sum1a = 0, sum1b = 0;
                        for (int i = 0; i < t; i++) {
                                sum0a += histogram[i];
                                sum0b += histogram[i] * i;
                        }
                        for (int i = t; i < hl; i++) {
                                sum1a += histogram[i];
                                sum1b += histogram[i] * i;
                        }
                        // An empty class gives 0/0, which is NaN; the next check keeps that out of
                        // the comparison.
                        final float mean0 = sum0b / sum0a;
                        final float mean1 = sum1b / sum1a;
                        if (sum0a > 0 && sum1a > 0) {
                                // Raw counts stand in for class probabilities, which scales every
                                // candidate by the same square of the total, so the chosen t is
                                // unchanged. Strict > keeps the first maximum: with counts only at
                                // 10 and 200, every t from 11 to 200 ties and 11 is returned. If
                                // no t leaves both classes non-empty, 0 is returned.
                                final float varBetween = sum0a * sum1a * (mean1 - mean0) * (mean1 - mean0);
                                if (varBetween > varMax) {
                                        varMax = varBetween;
                                        threshold = t;
                                }
                        }
                }
                return threshold;
        }

        /**
         * Thresholds band 0 in place and returns the same image; a level equal to the threshold
         * becomes 255.
         */
        public static BufferedImage binarize(final BufferedImage image, final int threshold) {
                final WritableRaster gray = image.getRaster();
                final int width = gray.getWidth();
                final int height = gray.getHeight();
                for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                                final int v = gray.getSample(x, y, 0);
                                gray.setSample(x, y, 0, v < threshold ? 0 : 255);
                        }
                return image;
        }

        /**
         * With scale set, thresholding runs on a bilinear 2x copy that is shrunk back by 0.5, so
         * edges end up with intermediate gray levels and the input is left untouched. Without it,
         * the input itself is binarized. Doubling then halving restores the original size exactly.
         */
        public static BufferedImage binarize(BufferedImage image, int threshold, boolean scale) {
                if (scale) image = scale(image, 2);
                image = binarize(image, threshold);
                if (scale) image = scale(image, 0.5);
                return image;
        }

        /**
         * Tints the gray image in place and returns it, while the rgb image is only read. When
         * rgbUpscaled is true, gray is expected to be twice rgb's size, and pixel (x, y) reads rgb
         * at (x/2, y/2).
         */
        public static BufferedImage colorize(BufferedImage rgb, final BufferedImage gray, boolean rgbUpscaled) {
                final WritableRaster i1 = rgb.getRaster();
                final WritableRaster i0 = gray.getRaster();
                int[] rgbArray = new int[3];
                int grayLevel, cic;

                final int width = i0.getWidth();
                final int height = i0.getHeight();

                for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) {
                        if (rgbUpscaled)
                                i1.getPixel(x / 2, y / 2, rgbArray);
                        else
                                i1.getPixel(x, y, rgbArray);

                        grayLevel = i0.getSample(x, y, 0);

                        // cic is the smallest of the three channels.
                        cic = rgbArray[0] < rgbArray[1] ?
                                (rgbArray[0] < rgbArray[2] ? rgbArray[0] : rgbArray[2]) :
                                (rgbArray[1] < rgbArray[2] ? rgbArray[1] : rgbArray[2]);

                        // A screen blend of the gray level and that minimum: cic=100 with gray 128
                        // gives 255 - 155*127/255 = 178, and gray 0 gives 100. At 255 the formula
                        // would also return 255, so the guard only skips the arithmetic.
                        if (grayLevel < 255)
                                grayLevel = 255 - ((255 - cic) * (255 - grayLevel)) / 255;

                        i0.setSample(x, y, 0, grayLevel);
                }

                return gray;
        }

        /**
         * Scales with a AffineTransformOp
         *
         * @param image  image to scale
         * @param factor scale factor
         * @return scaled image
         */
        public static BufferedImage scale(final BufferedImage image, double factor) {
                // Factor 1 returns the same object rather than a copy, so a later in-place
                // binarize edits it.
                if (factor == 1) return image;
                // Sizes round half up, so 101x75 at 0.5 becomes 51x38. Reusing getType() needs a
                // standard image type, because the BufferedImage constructor rejects TYPE_CUSTOM.
                final BufferedImage buff =
                        new BufferedImage((int) Math.round(image.getWidth() * factor), (int) Math.round(image.getHeight() * factor), image.getType());

                final AffineTransform scale = new AffineTransform();
                scale.scale(factor, factor);
                return new AffineTransformOp(scale, AffineTransformOp.TYPE_BILINEAR).filter(image, buff);
        }


        public static BufferedImage copy(BufferedImage image) {
                // Same size and type, drawn into a new image, so edits to the copy leave the
                // source unchanged.
                BufferedImage buf = new BufferedImage(image.getWidth(), image.getHeight(), image.getType());
                Graphics graphics = buf.getGraphics();
                graphics.drawImage(image, 0, 0, null);
                graphics.dispose();
                return buf;
        }

        public static void write(BufferedImage image, File file) {
                write(image, file, null);
        }

        /**
         * A null image or file returns silently, which is how a null debugFile turns the debug
         * writes off. With a suffix, every .png, .jpg and .bmp anywhere in the absolute path is
         * removed before appending, so a.png with _2_YY.jpg becomes a_2_YY.jpg.
         */
        public static void write(BufferedImage image, File file, String append) {
                if (null == image || null == file) return;
                if (null != append && !append.isEmpty())
                        file = new File(file.getAbsolutePath().replace(".png", "").replace(".jpg", "").replace(".bmp", "") + append);
                try {
                        // The format is png only when the path contains .png anywhere; everything
                        // else, .bmp names included, is encoded as jpg. An IOException is printed,
                        // not rethrown.
                        ImageIO.write(image, file.getPath().contains(".png") ? "png" : "jpg", file);
                } catch (IOException e) {
                        e.printStackTrace();
                }
        }

        public static void print(String message) {
                System.out.println(message);
        }

        /**
         * Case-insensitive match on the end of the name only.
         */
        public static boolean isImageFile(File f) {
                String[] endings = new String[]{".jpg", ".png", ".bmp"};
                final String name = f.getName().toLowerCase();
                for (String ending : endings)
                        if (name.endsWith(ending))
                                return true;
                return false;
        }

        /**
         * Strips the text from the last dot on, while p > 0 keeps a leading-dot name whole:
         * scan.page1.jpg gives scan.page1, and .hidden stays .hidden.
         */
        public static String getFilename(File f) {
                String file = f.getName();
                int p = file.lastIndexOf(".");
                if (p > 0) {
                        file = file.substring(0, p);
                }
                return file;
        }

        /**
         * Debug method! Don't call this in production mode!
         */
        private static void debug() {
                // Deletes image files whose base name ends in _YY, then filters each remaining
                // image with ternarize on, luminosity mix off, no upsampling and debug output on,
                // writing <name>_4_YY.png beside it. The second listing is taken before any output
                // is written, so outputs are not filtered again, and the next run deletes them
                // first.
                File dir = new File("C:/Projects/YinYang/Datasets/Test2");

                // iterate over all files and delete stale files
                for (File f : dir.listFiles())
                        if (isImageFile(f) && getFilename(f).endsWith("_YY"))
                                f.delete();

                // filter files
                for (File f : dir.listFiles())
                        if (isImageFile(f))
                                YinYangImage.filter(f,
                                        new File(dir, getFilename(f) + "_4_YY.png"),
                                        true, false, false, true
                                );
        }

        /**
         * Arguments are ignored.
         */
        public static void main(String... args) {
                debug();
        }
}
