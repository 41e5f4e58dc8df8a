/*
 * Estimates a page's skew angle and returns an enlarged image. For the estimate, a half-size copy
 * is passed through a Hough transform. The strongest line orientations are folded to offsets
 * around 0°, outliers are trimmed from the sorted list, and the median is kept and logged. The
 * original is then scaled up twice, and a k-means step can follow. main runs the filter on one
 * TIFF or on every TIFF in a folder.
 */
package garrovel.projects.fedlex.preprocessing;

import garrovel.app.App;
import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ListMath;
import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.filters.oldFilters.ProInterpolation;
import garrovel.imapro.filters.oldFilters.ProOuter;
import garrovel.imapro.filters.oldFilters.binarization.KMeansFilter;
import garrovel.imapro.filters.oldFilters.geom.ScaleFilter;
import garrovel.imapro.filters.oldFilters.hough.HoughTransform;
import garrovel.imapro.filters.oldFilters.hough.HoughTransform.Acc;
import garrovel.imapro.image.ProImage;

import unnamed.FileRef;

public class EnhancerFilter extends ImageFilter
{
  public boolean grayStep = true;
  public boolean cropStep = true;
  public boolean contourStep = true;
  public boolean deskewStep = true;
  public boolean medianStep = false;
  public boolean kmeansStep = false;
  
  public double satImpact = .5;
  public double gammaCorrection = .5;
  public double whiteThreshold = .5;
  
  public int cropSize = 16;
  
  
  @Override
  public ProImage filter(ProImage... source)
  {
    ProImage i0 = source[0];
    ProImage original = i0;
    
    double theta = 0;
    
    if (contourStep)
    {
      // estimate the skew angle from the Hough line orientations
      i0 = new ScaleFilter(.5, .5, ProInterpolation.DYNAMIC, ProOuter.AUTOMATIC).filter(i0);
      HoughTransform hough = new HoughTransform(i0.planes()[0], .5);
      int n=12;
      int range = 30; /* +/- degrees */
      DocumentList<Float> listUp = new DocumentList<>();
      
      for (Acc acc : hough.accumulators(n))
      {
        float theta2 = acc.degree;
        
        // Folds orientations near 90°, 180° or 270° to an offset from that axis, so 93° becomes 3
        // and 178° becomes -2. The bounds are exclusive, so 60° is not folded and is then dropped
        // by the ±30 check below.
        if (theta2>90-range && theta2<90+range)
        {
          theta2 -= 90;
        }
        else if (theta2>180-range && theta2<180+range)
        {
          theta2 -= 180;
        }
        else if (theta2>270-range && theta2<270+range)
        {
          theta2 -= 270;
        }
        
        if (theta2>-range && theta2<range)
        {
          listUp.add(theta2);
        }
      }
      
      ListMath.sortValues(listUp);
      Log.debug(this, ".process - hough: " + listUp);
      
      while (listUp.size() >= 6)
      {
        listUp.pollEnds();
      }
      
      DocumentList<Float> positive = listUp;
      // theta stays 0 when contourStep is off.
      theta = ListMath.median(positive);
    }
    
    if (deskewStep)
    {
      Log.debug(this, ".process - deskew=" + theta);
      
      // Scales the untouched original, not the half-size copy, so the output is twice the input
      // size. The downscale only serves the angle estimate.
      i0 = new ScaleFilter(2.0, 2.0, ProInterpolation.DYNAMIC, ProOuter.AUTOMATIC).filter(original);
    }

    if (kmeansStep)
    {
      i0 = new KMeansFilter().filter(i0);
    }

    return i0;
  }
  
  
  public static void main(String... args)
  {
    App.Need();
    EnhancerFilter filter = new EnhancerFilter();
    filter.medianStep = false;
    filter.kmeansStep = false;
    FileRef file = FileRef.of("D:/project/fedlex/data/Musterdateien-BS-Erlasse/");
    
    if (file.isDirectory())
    {
      // Failures are caught per file, so one bad TIFF does not stop the batch. Each output goes to
      // an "h" folder next to its input.
      for (FileRef f : file.children())
      {
        try
        {
          if (f.hasExtension(".tif"))
          {
            Log.debug(EnhancerFilter.class, " - processing " + f.sibling("h/" + f.name()));
            TiffWriter.forImage(filter.filter(ProImage.read(f)).bitmap())
              .writeFile(f.sibling("h/" + f.name()).toFile(true), 600);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    else
    {
      TiffWriter.forImage(filter.filter(ProImage.read(file)).bitmap())
        .writeFile(file.withSuffix("-h"), 600);
    }
  }
}
