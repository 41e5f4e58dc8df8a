/*
 * Evens out an uneven paper background in a scanned page. The image is divided into square tiles,
 * and each tile's background is the most frequent quantized colour among its bright pixels. A
 * pixel's background is then blended bilinearly from the nearby tiles, and its inverse is added so
 * that paper turns white. The output is either one luminance channel with gamma and a white
 * cut-off, or RGB, and margins are painted a fixed level. Two passes on the output then fill light
 * specks inside dark areas (salt) and wipe small isolated dark specks (pepper). The bg grid is
 * rebuilt by each filter call and read by interpolateBackground, so interpolation is only valid
 * during filter.
 */
package garrovel.projects.fedlex.preprocessing;

import garrovel.common.ArrayUtil;
import garrovel.common.collection.Histogram;
import garrovel.common.graphics.Color3;
import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.image.ProColorSpace;
import garrovel.imapro.image.ProImage;

public class BackgroundFilter extends ImageFilter
{
  /**
   * Quantization steps per channel for the background histogram. With 50, a channel value of 0.6
   * falls in bin 30.
   */
  public int bgLevels = 50;
  /**
   * Pixels that are not brighter than this in every channel, such as text strokes, are left out of
   * the background vote.
   */
  public float bgBlack = .4f;
  /**
   * Tile edge length in pixels, which is both the sampling size and the interpolation grid
   * spacing.
   */
  public int bgTile = 40;
  /**
   * Indexed as [tile row][tile column][r,g,b].
   */
  public float[][][] bg;
  
  /**
   * A value above 0 selects single-channel output with luminance raised to 1/gamma. A value of 0
   * or below keeps RGB.
   */
  public double gamma = 0.6;
  /**
   * In luminance output, values above this become pure white. The salt pass uses it as the
   * light/dark cut.
   */
  public double white = 0.7;
  /**
   * Border widths in pixels that are painted with mLum instead of being filtered.
   */
  public int mTop = 0;
  public int mRight = 0;
  public int mBot = 0;
  public int mLeft = 0;
  public float mLum = 1.0f;
  
  // Noise parameters
  public float salt = 5f;
  /**
   * pepper is the half-width of the square window in the dark-speck pass. salt is the summed
   * neighbour darkness that triggers a fill in the light-speck pass.
   */
  public int pepper = 2;
  
  
  public BackgroundFilter white(double value)
  {
    white = (float) value;
    return this;
  }
  
  
  public BackgroundFilter gamma(double value)
  {
    gamma = value;
    return this;
  }
  
  
  /**
   * Sets the same width on all four sides.
   */
  public BackgroundFilter margin(int pixels)
  {
    mTop = pixels;
    mRight = pixels;
    mBot = pixels;
    mLeft = pixels;
    
    return this;
  }
  
  public BackgroundFilter marginLum(float value)
  {
    mLum = value;
    return this;
  }
  
  
  /**
   * Tile centres lie at (k + 0.5) * bgTile, which is why 0.5 is subtracted. With bgTile 40, x = 60
   * gives x2 = 1.0, exactly tile 1's centre, and x = 40 gives x2 = 0.5, an even mix of tiles 0 and
   * 1.
   */
  private float[] interpolateBackground(double x, double y)
  {
    double x2 = x/bgTile - .5;
    double y2 = y/bgTile - .5;
    int x0 = (int) Math.floor(x2);
    int y0 = (int) Math.floor(y2);
    float dx = (float)x2-x0;
    float dy = (float)y2-y0;
    float[] b0 = backgroundAt(x0,   y0);
    float[] b1 = backgroundAt(x0+1, y0);
    float[] b2 = backgroundAt(x0,   y0+1);
    float[] b3 = backgroundAt(x0+1, y0+1);
    float[] b = new float[3];
    
    for (int i=0; i<b.length; i++)
    {
      b[i] = (b0[i] * (1-dx) + b1[i] * dx) * (1-dy) + (b2[i] * (1-dx) + b3[i] * dx) * dy;
    }
    
    return b;
  }
  
  
  /**
   * Clamps to the edge tiles, so pixels before the first tile centre (x0 = -1) reuse the border
   * tile.
   */
  private float[] backgroundAt(int x, int y)
  {
    if (x < 0)
    {
      x = 0;
    }
    else if (x >= bg[0].length)
    {
      x = bg[0].length-1;
    }
    
    if (y < 0)
    {
      y = 0;
    }
    else if (y >= bg.length)
    {
      y = bg.length-1;
    }
    
    return bg[y][x];
  }
  
  
  /**
   * Clamps each channel to 0–255 and packs them with an opaque alpha. The packed int serves as a
   * histogram key.
   */
  public static int rgb2int(int r, int g, int b)
  {
    int rgb = 0xff000000;
    rgb |= b>255 ? 255 : b<0 ? 0 : b;
    rgb |= (g>255 ? 255 : g<0 ? 0 : g) << 8;
    rgb |= (r>255 ? 255 : r<0 ? 0 : r) << 16;
    return rgb;
  }
  
  
  public static float[] int2rgb(int rgb, float levels)
  {
    float[] color = new float[3];
    color[0] = ((rgb >> 16) & 0xFF) / levels;  // Extract the RR byte
    color[1] = ((rgb >>  8) & 0xFF) / levels;  // Extract the GG byte
    color[2] = ((rgb)       & 0xFF) / levels;  // Extract the BB byte
    return ArrayUtil.clamp(color);
  }

  
  /**
   * level and color form a round trip through bgLevels bins. With bgLevels 50, a channel value of
   * 0.61 rounds to bin 31 and comes back as 0.62, so close paper shades share a bin.
   */
  public float[] color(int level)
  {
    return int2rgb(level,bgLevels);
  }

  
  public int level(float[] rgb)
  {
    return rgb2int(Math.round(rgb[0] * bgLevels),
                   Math.round(rgb[1] * bgLevels),
                   Math.round(rgb[2] * bgLevels));
  }
  
  
  @Override
  public ProImage filter(ProImage... source)
  {
    ProImage image = source[0];
    int w = image.width();
    int h = image.height();
    ProImage result = new ProImage(gamma > 0 ? ProColorSpace.GL : ProColorSpace.RGB, w, h);
    // Grid size rounds up so partial tiles at the edges count. A height of 1010 with bgTile 40
    // gives 26 rows.
    bg = new float[(int)Math.ceil((double)h/bgTile)][(int)Math.ceil((double)w/bgTile)][3];
    Histogram histo = new Histogram<>(new Integer[0]);
    float[] rgb = null;
    

    for (int y=0; y<h; y+=bgTile)
    {
      for (int x=0; x<w; x+=bgTile)
      {
        histo.clear();
        
        for (int u=y; u<y+bgTile && u<h; u++)
        {
          for (int v=x; v<x+bgTile && v<w; v++)
          {
            
            rgb = image.values(v, u);
            
            // ignore margins
            if (v > mLeft && v <= w-mRight && u > mTop && u <= h-mBot)
            {
              if (rgb[0] > bgBlack && rgb[1] > bgBlack && rgb[2] > bgBlack)
              {
                histo.add(level(rgb));
              }
            }
          }
        }
        
        // A tile with no bright pixels gets white, so the correction below leaves its pixels
        // unchanged.
        bg[y/bgTile][x/bgTile] = histo.isEmpty() ? new float[] {1,1,1} : color((Integer)histo.mostFrequent());
        
        if (false)
        {
          for (int u=y; u<y+bgTile && u<h; u++)
          {
            for (int v=x; v<x+bgTile && v<w; v++)
            {
              result.setPixel(v, u, bg[y/bgTile][x/bgTile]);
            }
          }
        }
      }
    }
    
    
    // With gamma 0.6 the exponent is about 1.667. Luminance 0.8 drops to about 0.69 and stays
    // below white 0.7, while 0.85 rises to about 0.76 and becomes 1.
    double g = gamma == 0 ? 1 : 1 / gamma;
    float lum = 0;
    
    for (int y=0; y<h; y++)
    {
      for (int x=0; x<w; x++)
      {
        if (x < mLeft || x >= w-mRight || y < mTop || y >= h-mBot)
        {
          result.setPixel(x, y, gamma > 0 ? new float[] {mLum} : new float[] {mLum, mLum, mLum} );
        }
        else
        {
          rgb = image.values(x, y);
          float[] bgColor = interpolateBackground(x, y);
          
          for (int i=0; i<rgb.length; i++)
          {
            // Adds how far the background falls short of white and caps the result at 1. A pixel
            // equal to its background therefore becomes 1, and darker ink keeps its contrast.
            rgb[i] += 1-bgColor[i];
            if (rgb[i] > 1) rgb[i] = 1;
          }
          
          if (gamma > 0)
          {
            lum = (float) Math.pow(Math.min(1, Color3.rgb2lum(rgb)), g);
            result.setPixel(x, y, new float[] {lum > white ? 1 : lum});
          }
          else
          {
            result.setPixel(x, y, rgb);
          }
        }
      }
    }
    
    // Works in place on result, so a pixel filled earlier in the scan counts as a neighbour for
    // later pixels. If all eight neighbours are 0, the sum first exceeds salt 5 at the sixth
    // neighbour, and the pixel is set to the mean of the dark neighbours seen so far, or 0 when
    // none were seen.
    if (salt > 0)
    {
      for (int y=1; y<h-1; y++)
      {
        for (int x=1; x<w-1; x++)
        {
          if (result.value(x,y) >= white && result.value(x,y) <= 1)
          {
            float saltVal = 0;
            int bgCnt = 0;
            float bgSum = 0;

            stop: for (int u=-1; u<=1; u++)
            {
              for (int v=-1; v<=1; v++)
              {
                if (u != 0 || v != 0)
                {
                  float d = result.value(x+u, y+v);
                  
                  if (d < white)
                  {
                    bgCnt++;
                    bgSum += d;
                  }
                    
                  saltVal += 1-d;
                  
                  if (saltVal > salt)
                  {
                    result.setValue(x, y, bgCnt == 0 ? 0 : bgSum / bgCnt);
                    break stop;
                  }
                }
              }
            }
          }
        }
      }
    }

    // The window is (2·pepper+1) pixels square. If every pixel on its outer ring is at least 0.9
    // and some inner pixel is below 1, the whole inner core is set to white. With pepper 2, a dark
    // speck that fits inside the 3×3 core is removed.
    if (pepper > 0)
    {
      for (int y=pepper; y<h-pepper; y++)
      {
        for (int x=pepper; x<w-pepper; x++)
        {
          boolean hasDark = false;
          boolean brightEdge = true;
          
          edge: for (int u=-pepper; u<=pepper; u++)
          {
            for (int v=-pepper; v<=pepper; v++)
            {
              float d = result.value(x+u, y+v);
              
              if (u == -pepper || u == pepper || v == -pepper || v == pepper)
              {
                if (brightEdge && d < .9)
                {
                  brightEdge = false;
                  break edge;
                }
              }
              else if (!hasDark && d < 1)
              {
                hasDark = true;
              }
            }
          }
          
          if (hasDark && brightEdge)
          {
            for (int u=-pepper+1; u<=pepper-1; u++)
            {
              for (int v=-pepper+1; v<=pepper-1; v++)
              {
                if (result.value(x+u, y+v) < 1f)
                {
                  result.setValue(x+u, y+v, 1f);
                }
              }
            }
          }
        }
      }
    }
    
    

    return result;
  }
}
