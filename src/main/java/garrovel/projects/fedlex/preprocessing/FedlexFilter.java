/*
 * Runs a paper-background correction with this filter's gamma, white threshold and frame size when
 * paperFilter is on, and otherwise passes the image through. The applied flag records which case
 * happened.
 */
package garrovel.projects.fedlex.preprocessing;

import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.image.ProImage;

public class FedlexFilter extends ImageFilter
{
  public double gamma = 0.4;
  public double whiteThreshold = 0.7;
  public int frameSize = 16;
  public int holeSize = 74;
  
  public String filename;
  
  public boolean paperFilter = true;
  public boolean ruleFilter = true;
  
  
  public FedlexFilter(String filename)
  {
    this.filename = filename;
  }
  
  
  public FedlexFilter frame(int pixelSize)
  {
    frameSize = pixelSize;
    return this;
  }
  
  
  public FedlexFilter paperFilter(boolean on)
  {
    paperFilter = on;
    return this;
  }
  
  
  public FedlexFilter ruleFilter(boolean on)
  {
    ruleFilter = on;
    return this;
  }
  
  
  @Override
  public ProImage filter(ProImage... source)
  {
    ProImage image = source[0];
    
    // Reset on each call so that applied reflects only this call, becoming true only when the
    // background step ran.
    applied = false;
    
    if (paperFilter)
    {
      // The fully qualified name selects the geom package's BackgroundFilter rather than the one
      // in this package.
      image = new garrovel.imapro.filters.oldFilters.geom.BackgroundFilter()
        .gamma(gamma)
        .white(whiteThreshold)
        .margin(frameSize)
        .filter(image);
      
      applied = true;
    }
    
    return image;
  }
}
