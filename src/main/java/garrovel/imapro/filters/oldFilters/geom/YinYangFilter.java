/*
 * Turns a colour image into a grey or binary image by estimating and removing an uneven bright
 * background. filter scans 3x3 blocks for the darkest and brightest mean, builds a grid of
 * per-tile background colours from bright pixels counted in an RGBOccurrences, then adds one minus
 * the bilinearly interpolated background to each pixel and keeps the smallest channel as grey. A
 * histogram of that grey image sets the threshold, and the raster is then binarized or
 * gamma-mapped. The tiles, hist, threshold and saturation fields stay set after filter, so
 * computeBG and info give results only after a filter call.
 */
package garrovel.imapro.filters.oldFilters.geom;

import garrovel.common.Log;
import garrovel.common.collection.ArrayUtils;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.image.ProColorSpace;
import garrovel.imapro.image.ProImage;

import unnamed.BackgroundTasks;
import unnamed.Chronometer;
import unnamed.FileRef;

public class YinYangFilter extends ImageFilter
{
   /**
    * Fifty levels per channel; a channel value up to 1 times 49.5 truncates to 0..49 (1.0 gives
    * 49, 0.5 gives 24), and dividing a level by MAX_LEVELS maps it back to 0..1.
    */
   public static final int LEVELS        = 50;
   public static final int MAX_LEVELS    = LEVELS - 1;
   public static final float MAX_LEVELS_FLOAT = MAX_LEVELS;

   public static final int TILE_SIZE = 25;
   /**
    * A gamma of zero or below makes filter binarize the grey image instead of gamma-mapping it.
    */
   public static final double GAMMA = 0;

   public double gamma = GAMMA;
   public int tileSize = TILE_SIZE;

   /**
    * Indexed [tile row][tile column][r,g,b]; a tile with no bright samples shares its neighbour's
    * array.
    */
   public float[][][] tiles;

   public float luminosityMin, luminosityMax;
   public float backgroundSaturation;

   public int[] hist;
   /**
    * Grey level at or below which a pixel turns black or gamma-mapped; filter recomputes it from
    * the histogram on each call.
    */
   public float binaryThreshold;

   public boolean debug = false;
   public boolean upSampling = true;

   private Chronometer chrono = new Chronometer();


   public YinYangFilter white(double threshold)
   {
      binaryThreshold = (float)threshold;
      return this;
   }

   public YinYangFilter gamma(double gamma)
   {
      this.gamma = gamma;
      return this;
   }

   private float[] interpolateBackground(double x, double y, float[] out)
   {
      // Subtracting half a tile puts each tile centre at an integer coordinate: with tileSize 25,
      // x = 37.5 gives tx = 1.0, exactly the centre of tile column 1.
      final double tx = x / tileSize - 0.5, ty = y / tileSize - 0.5;

      final int ix = (int)tx, iy = (int)ty;
      final float
         fx = (float)tx - ix,
         fy = (float)ty - iy,
         fx_ = 1f - fx, fy_ = 1f - fy;

      final float[]
         c00 = rgbBackgrounc(ix,   iy),
         c10 = rgbBackgrounc(ix+1, iy),
         c01 = rgbBackgrounc(ix,   iy+1),
         c11 = rgbBackgrounc(ix+1, iy+1);

      for (int k = 0; k < out.length; k++)
         out[k] = (c00[k] * fx_ + c10[k] * fx) * fy_ +
                  (c01[k] * fx_ + c11[k] * fx) * fy;

      return out;
   }

   private float[] rgbBackgrounc(int x, int y)
   {
      // Clamping makes neighbours past the grid edge reuse the border tile.
      y = y < 0 ? 0 : y >= tiles.length ? tiles.length - 1 : y;
      x = x < 0 ? 0 : x >= tiles[0].length ? tiles[0].length - 1 : x;
      return tiles[y][x];
   }

   @Override
   public ProImage filter(ProImage... images)
   {
      chrono.start();

      // get image.

      final ProImage image = images[0];
      final int width = image.width(), height = image.height();
      float[] background, pixel = new float[3];

      // estimating luminosity min/max (using 3-rule)

      luminosityMin = 0.5f;
      // Both extremes start at middle grey, so the range always contains 0.5.
      luminosityMax = 0.5f;

      chrono.lap("luminosity min/max");

      // Non-overlapping 3x3 blocks; stopping at width-2 and height-2 keeps the offsets of DXY3
      // inside the image.
      for (int y = 0; y < height-2; y += 3)
         for (int x = 0; x < width-2; x += 3)
         {
            float sum = 0;
            for (int k = 0; k < DXY3.length; k++)
            {
               image.pixel(x + DXY3[k][1], y + DXY3[k][0], pixel);
               sum += pixel[0] + pixel[1] + pixel[2];
            }

            final float mean = sum / (DXY3.length * 3);
            if (mean < luminosityMin)
               luminosityMin = mean;
            if (mean > luminosityMax)
               luminosityMax = mean;
         }

      // find tiled background, extract max RGB on every tile.

      chrono.lap("background");

      final RGBOccurrences occurrences = new RGBOccurrences(LEVELS);

      tiles = new float[(int)Math.ceil((double)height / tileSize)][(int)Math.ceil((double)width / tileSize)][3];
      background = new float[3];

      // Pixels brighter than 40% of the way from min to max count as background candidates, e.g.
      // min 0.2 and max 0.7 give 0.4.
      final float threshold = luminosityMin + (luminosityMax - luminosityMin) / 2.5f;
      float tileCount = 0;

      for (int y = 0; y < height; y += tileSize)
         for (int x = 0; x < width; x += tileSize)
         {
            occurrences.clear();
            int yy = y + tileSize, xx = x + tileSize;
            for (int _y = y; _y < yy && _y < height; _y += 2)
            {
               // Samples every other row and column; the column offset of 1 applies when the
               // tile's top row y is even.
               for (int _x = x + (y % 2 == 0 ? 1 : 0); _x < xx && _x < width; _x += 2)
               {
                  image.pixel(_x, _y, pixel);
                  if ((pixel[0] + pixel[1] + pixel[2]) / 3f > threshold)
                     occurrences.inc((int)(pixel[0] * 49.5),
                                     (int)(pixel[1] * 49.5),
                                     (int)(pixel[2] * 49.5));
               }
            }

            int tx = x / tileSize, ty = y / tileSize;
            occurrences.computeMax();
            // A tile without bright samples copies the tile to its left, else the one above, else
            // white.
            if (occurrences.max == 0)
            {
               if (tx > 0)
                  tiles[ty][tx] = tiles[ty][tx-1];
               else if (ty > 0)
                  tiles[ty][tx] = tiles[ty-1][tx];
               else
                  tiles[ty][tx] = new float[]{1f, 1f, 1f};
            }
            else
            {
               // Only measured tiles enter the average, so copied tiles do not weight it.
               tileCount++;

               tiles[ty][tx] = new float[]{
                  (float)occurrences.rMax / MAX_LEVELS,
                  (float)occurrences.gMax / MAX_LEVELS,
                  (float)occurrences.bMax / MAX_LEVELS};

               for (int k = 0; k < 3; k++)
                  background[k] += tiles[ty][tx][k];
            }
         }

      backgroundSaturation = 0;
      if (tileCount > 0)
      {
         for (int k = 0; k < 3; k++)
            background[k] /= tileCount;
         final float min = background[0] < background[1] ? background[0] < background[2] ? background[0] : background[2] :
                                                           background[1] < background[2] ? background[1] : background[2],
                     max = background[0] > background[1] ? background[0] > background[2] ? background[0] : background[2] :
                                                           background[1] > background[2] ? background[1] : background[2];
         // Saturation is one minus min over max of the average background, e.g. (0.9, 0.8, 0.6)
         // gives 1 - 0.6/0.9 ≈ 0.33.
         backgroundSaturation = max == 0 ? 0 : 1-min / max;
      }

      // subtract background values, recompute lightness.

      chrono.lap("grayification");

      ProImage grayImage = new ProImage(ProColorSpace.GL, width, height);
      float min;

      for (int y = 0; y < height; y++)
         for (int x = 0; x < width; x++)
         {
            image.pixel(x, y, pixel);
            background = interpolateBackground(x, y, background);
            for (int k = 0; k < pixel.length; k++)
            {
               // Adding one minus the background lifts the background to white, e.g. 0.7 on a 0.8
               // background becomes 0.9; values are capped at 1.
               pixel[k] += 1 - background[k];
               if (pixel[k] > 1)
                  pixel[k] = 1;
            }
            if (debug)
               image.setPixel(x, y, pixel);
            // The smallest channel keeps coloured ink dark in the grey image.
            min = pixel[0] < pixel[1] ? pixel[0] < pixel[2] ? pixel[0] : pixel[2] :
                                        pixel[1] < pixel[2] ? pixel[1] : pixel[2];

            grayImage.setValue(x, y, min < 0 ? 0 : min > 1 ? 1 : min);
         }

      // computing greyscale histogram (using 3-method), find first bin with more than 10 occurrences.

      chrono.lap("histogram");

      hist = new int[LEVELS];

      for (int y = 0; y < height-2; y += 3)
         for (int x = 0; x < width-2; x += 3)
         {
            float sum = 0;
            for (int k = 0; k < DXY3.length; k++)
               sum += grayImage.value(x + DXY3[k][1], y + DXY3[k][0]);

            // The block mean is rounded to a bin in 0..49; a mean of 1 gives 49.5, truncated to
            // 49.
            int index = (int)(((sum / DXY3.length) * (hist.length-1) + 0.5));
            hist[index]++;
         }

      // Fallback when no bin holds more than 10 blocks.
      binaryThreshold = 0.7f;

      for (int index = 0; index < hist.length; index++)
         if (hist[index] > 10)
         {
            // Places the threshold three quarters of the way from the first well-filled bin to the
            // top, lowered for saturated backgrounds: bin 10 gives (10 + 40*0.75)/50 = 0.8, and
            // saturation 0.33 lowers it to about 0.73.
            binaryThreshold = (index + (hist.length - index) * 0.75f) / hist.length - backgroundSaturation / 5f;
            break;
         }

      // binarize image with extracted or constant threshold.

      chrono.lap("binarization");

      if (gamma <= 0)
      {
         // Resampling with factor 2 happens before thresholding, so the binary output takes the
         // resampled size.
         if (upSampling)
            grayImage = grayImage.resample(2);

         final float[] raster = grayImage.raster();
         for(int i = 0; i < raster.length; i++)
            raster[i] = raster[i] <= binaryThreshold ? 0f : 1f;
      }
      else
      {
         // Dark pixels keep a grey raised to 1/gamma, e.g. gamma 2 maps 0.25 to 0.5, while pixels
         // above the threshold become white.
         double gammaPow = 1 / gamma;

         final float[] raster = grayImage.raster();
         for(int i = 0; i < raster.length; i++)
            raster[i] = raster[i] <= binaryThreshold ? (float)Math.pow(raster[i], gammaPow) : 1f;
      }

      chrono.stop();

      return grayImage;
   }

   /**
    * Renders the interpolated background at any size; it reads the tiles from the last filter call
    * and the current tileSize.
    */
   public ProImage computeBG(int width, int height)
   {
      float[] pixel = new float[3];
      ProImage image = new ProImage(ProColorSpace.RGB, width, height);

      for (int y = 0; y < image.height(); y++)
         for (int x = 0; x < image.width(); x++)
         {
            pixel = interpolateBackground(x, y, pixel);
            image.setPixel(x, y, pixel);
         }

      return image;
   }

   public String info()
   {
      // Returns the luminosity extremes as rounded percentages joined by an underscore, e.g. 0.123
      // and 0.871 give "12_87".
      return percent(luminosityMin) +
         "_" + percent(luminosityMax);
   }

   private static int percent(float value)
   {
      return Math.round(value * 100);
   }

   /**
    * Filters each png and jpg in a fixed folder, skipping names containing "_bin" so the files it
    * writes are not filtered again.
    */
   public static void main(String... args)
   {
      for (FileRef file : FileRef.of("D:/Projects/DocEng/test2").list(new String[]{".png", ".jpg"}))
         if (!file.name().contains("_bin"))
         {
            final YinYangFilter filter = new YinYangFilter();
            filter.debug = true;
            filter.upSampling = false;
            filter.gamma = 0;

            final ArgbBitmap bitmap = ArgbBitmap.load(file);
            final ProImage image = bitmap.toImage(false);
            final ProImage filtered = filter.filter(image);

            Log.info(YinYangFilter.class, " - processing " + file.path() + ", type=" + image.toString() + " threshold=" + filter.binaryThreshold + " hist=" + ArrayUtils.format(filter.hist) + '\n' + "chrono=" + filter.chrono.toString());

            // A new filter per file means the fields read inside the task belong to this file's
            // run.
            BackgroundTasks.run(() -> {
               if (filter.debug)
               {
                  filter.computeBG(bitmap.width(), bitmap.height()).bitmap().write(file.suffixed("_bin_sat" + (int)(100*filter.backgroundSaturation)).withExtension(".jpg"), 1);
                  image.bitmap().write(file.suffixed("_bin_th" + (int)(100*filter.binaryThreshold)).withExtension(".jpg"), 1);
               }
               filtered.bitmap().write(file.suffixed("_binz").withExtension(".png"), -1);
            });
         }
   }

   /**
    * Offsets of a 3x3 block as {dy, dx}: index 0 is added to y and index 1 to x.
    */
   private static int[][] DXY3 = {
      {0, 0}, {0, 1}, {0, 2},
      {1, 0}, {1, 1}, {1, 2},
      {2, 0}, {2, 1}, {2, 2}};
}
