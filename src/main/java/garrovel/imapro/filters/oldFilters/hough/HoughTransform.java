package garrovel.imapro.filters.oldFilters.hough;

import java.util.Collections;
import java.util.Comparator;

import garrovel.common.collection.DocumentList;

/**
 * Find lines in bumpmap using a Hough transform.
 */

public class HoughTransform
{
   private static final float RAD = (float)Math.PI / 180;

   private float[][] hough;

   private float step, start;
   private float[] cos, sin;

   private float maxAccumulator;
   private int imageWidth, imageHeight;


   public HoughTransform(float[][] image)
   {
      this(image, 1);
   }

   public HoughTransform(float[][] image, double degreeStep)
   {
      this(image, degreeStep, 0, 180);
   }

   public HoughTransform(float[][] image, double degreeStep, double degreeStart, double degreeEnd)
   {
      step = (float)degreeStep;
      start = (float)degreeStart;

      // Radius range is the image diagonal, e.g. 300x400 gives 500 bins with the centre at 250.
      int diagonal = (int)Math.ceil(Math.sqrt(image.length * image.length + image[0].length * image[0].length));
      // Number of angle rows, e.g. 0..180 in steps of 1 gives 180, so 180 degrees itself is
      // excluded.
      int degreeLength = (int)Math.ceil((degreeEnd - degreeStart) / degreeStep);

      cos = new float[degreeLength];
      sin = new float[degreeLength];

      for (int i = 0; i < cos.length; i++)
      {
         cos[i] = (float)Math.cos((degreeStart + i * degreeStep) * RAD);
         sin[i] = (float)Math.sin((degreeStart + i * degreeStep) * RAD);
      }

      hough = new float[degreeLength][diagonal];

      imageWidth = image[0].length;
      imageHeight = image.length;

      final int cx = imageWidth / 2, cy = imageHeight / 2, diagonalCenter = diagonal / 2;
      int d;

      for (int y = 0; y < image.length; y++)
         for (int x = 0; x < image[0].length; x++)
         {
            if (image[y][x] > 0)
               for (int degree = 0; degree < hough.length; degree++)
               {
                  // Radius is measured from the image centre and shifted by half the diagonal so
                  // negative radii fall on valid indices; votes are weighted by pixel value.
                  d = Math.round(((x - cx) * cos[degree] + (y - cy) * sin[degree]) + diagonalCenter);
                  if (d >= 0 && d < hough[0].length)
                     hough[degree][d] += image[y][x];
               }
         }

      // Calculate Maximal Accumulator-Value.
      maxAccumulator = 0;
      for (int y = 0; y < hough.length; y++)
         for (int x = 0; x < hough[0].length; x++)
            if (hough[y][x] > maxAccumulator)
               maxAccumulator = hough[y][x];
   }

   /**
    * Visualization of the Hough-Transformation
    * @return Hough transform with grayvalues ranging from 0 to 1.
    */
   public float[][] spectrum()
   {
      float[][] picture = new float[hough.length][hough[0].length];

      for (int y = 0; y < hough.length; y++)
         for (int x = 0; x < hough[0].length; x++)
            picture[y][x] = hough[y][x] / maxAccumulator;

      return picture;
   }

   /**
    * Unvisualized Hough-Transformation
    * @return Hough Transform with accumulator values for angle (x) and radius (y).
    */
   public float[][] transform()
   {
      return hough;
   }

   /**
    * Get a List of the n maxima of the Hough-Transformation.
    * @param n Number of maxima returned.
    * @return List of Acc objects.
    */
   public DocumentList<Acc> accumulators(int n)
   {
      final int middle = hough[0].length / 2;
      DocumentList<Acc> maxima = new DocumentList<>();
      Acc lastMaxima;
      // Sorts by descending weight, so last() is always the weakest kept entry.
      Comparator<Acc> comperator = (a1, a2) -> a2.weight < a1.weight ? -1 :
                                               a2.weight > a1.weight ? 1 : 0;
      for (int y = 0; y < hough.length; y++)
      {
         for (int x = 0; x < hough[0].length; x++)
         {
            // Each cell stronger than the weakest kept entry replaces it; cells are kept without
            // any check for nearby duplicates, so one peak can fill several slots.
            lastMaxima = maxima.last();
            if (maxima.size() >= n && lastMaxima != null && lastMaxima.weight < hough[y][x])
               maxima.removeLast();
            if (maxima.size() < n)
            {
               // The row becomes an angle by the start angle and step size, and the column becomes a signed radius
               // around the diagonal centre.
               maxima.add(new Acc(start + y * step, x - middle, hough[y][x]));
               Collections.sort(maxima, comperator);
            }
         }
      }

      return maxima;
   }

   /**
    * Get a List of the n maxima of the Hough-Transformation.
    * @param n Number of maxima returned.
    * @return n HoughLines in an array.
    */
   public HoughLine[] lines(int n)
   {
      DocumentList<HoughLine> result = new DocumentList<>();

      for (Acc a : accumulators(n))
         result.add(new HoughLine(a.degree, a.radius, a.weight, imageWidth, imageHeight));

      return result.toArray(new HoughLine[0]);
   }

   /**
    * Detection of vertical lines (angle = 0 +- tolerance degrees)
    * @param tolerance Tolerance in degrees.
    * @return HoughLine with angle=0 +- tolerance in degrees.
    */
   public HoughLine lineV(int tolerance)
   {
      final int middle = hough[0].length / 2;
      // Accepts angles within the tolerance of 0, 180 or 360 degrees; ties go to the later cell
      // because of the >= test.
      final int ref = 0, a0 = ref + tolerance, a1 = 360 - tolerance, a2 = 180 + tolerance, a3 = 180 - tolerance;
      float lastMax = Float.NEGATIVE_INFINITY;
      int my = 0, mx = 0;
      float a;

      for (int y = 0; y < hough.length; y++)
         for (int x = 0; x < hough[0].length; x++)
            if (hough[y][x] >= lastMax)
            {
               a = start + y * step;
               if (a < a0 || a > a1 || (a < a2 && a > a3))
               {
                  lastMax = hough[y][x];
                  my = y;
                  mx = x;
               }
            }

      return new HoughLine(start + my * step, mx - middle, hough[my][mx], imageWidth, imageHeight);
   }

   /**
    * Detection of horizontal lines (angle = 90 +- tolerance degrees)
    * @param tolerance Tolerance in degrees.
    * @return HoughLine with angle=90 +- tolerance in degrees.
    */
   public HoughLine lineH(int tolerance)
   {
      final int middle = hough[0].length / 2;
      // Accepts angles strictly within the tolerance of 90 or 270 degrees.
      final int ref = 90, a0 = ref + tolerance, a1 = ref - tolerance, a2 = 270 + tolerance, a3 = 270 - tolerance;
      float lastMax = Float.NEGATIVE_INFINITY;
      int my = 0, mx = 0;
      float a;

      for (int y = 0; y < hough.length; y++)
         for (int x = 0; x < hough[0].length; x++)
            if (hough[y][x] >= lastMax)
            {
               a = start + y * step;
               if ((a < a0 && a > a1) || (a < a2 && a > a3))
               {
                  lastMax = hough[y][x];
                  my = y;
                  mx = x;
               }
            }

      return new HoughLine(start + my * step, mx - middle, hough[my][mx], imageWidth, imageHeight);
   }

   /**
    * Class for one maximum integrated in the Hough-Transformation. For use
    * in connection with HoughTransform for a list of n maxima.
    */
   public static class Acc
   {
      public float degree;  // angle in degrees relative to horizontal plane (= locus of y)
      public float radius;  // distance to origin (= locus of x)
      public float weight;  // local MAXIMUM value in Hough-Array

      public Acc(float degree, float radius, float weight)
      {
         this.degree = degree;
         this.radius = radius;
         this.weight = weight;
      }

      @Override
      public String toString()
      {
         return "[" + degree + "\u00b0, " + Math.round(weight) + "]";
      }
   }
}
