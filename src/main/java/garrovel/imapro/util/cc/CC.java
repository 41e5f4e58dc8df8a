/*
 * Finds connected regions of pixels above a threshold, or at or below it when inverted, by a
 * stack-based flood fill, and stores each region as a bounding box with a mask of its values. cc
 * scans pixels row by row, labels each new seed and its qualifying neighbours, and builds a CC
 * from the label grid; an optional accepter decides which regions are kept. Regions can later be
 * merged and rendered as gray images.
 */
package garrovel.imapro.util.cc;

import java.awt.Rectangle;

import garrovel.common.graphics.Image3;
import garrovel.common.graphics.PixelFormat;

import unnamed.Bounds3;

public class CC extends CCBox
{
  /**
   * Neighbour offsets for four-connectivity; index i pairs DX4[i] with DY4[i], and DY +1 is the
   * next row.
   */
  public static int DX4[] = {0, 1, 0, -1};
  public static int DY4[] = {1, 0, -1, 0};

  /**
   * Eight-connectivity adds the four diagonals after the same first four offsets.
   */
  public static int DX8[] = {0,  1, 0, -1, 1, 1, -1, -1};
  public static int DY8[] = {1, 0, -1,  0, 1, -1, 1, -1};
  
  /**
   * Indexed [row][column] relative to the box; pixels outside the region stay 0.
   */
  protected float mask[][];
  
  protected int   size;
  
  public CC(Rectangle box, float[][] rgba, int[][] ccLabel, int label, float threshold, boolean isMinus, int size)
  { set(box);
    this.size = size;
    mask = new float[height][width];
    // Only pixels carrying this region's label are copied; isMinus stores 1 minus the value, so
    // dark pixels give high mask values.
    for (int j = 0; j < height; j++)
    { for (int i = 0; i < width; i++)
      { if (ccLabel[y + j][x + i] == label) 
        mask[j][i] = isMinus ?  1.0f - rgba[y + j][x + i] : rgba[y + j][x + i];
      }
    }
  }

  public CC merge(CC other)
  { int nx = Math.min(x, other.x);
    int ny = Math.min(y, other.y);
    int nm = Math.max(maxX(), other.maxX());
    int nn = Math.max(maxY(), other.maxY());
    int nw = nm - nx + 1;
    int nh = nn - ny + 1;
    float[][] nmask = new float[nh][nw];
    
    // Both masks are copied into the union box, nonzero values only; where they overlap, other's
    // values win because they are written second.
    for (int j = 0; j < mask.length; j++)
    { for (int i = 0; i < mask[0].length; i++)
      { if (mask[j][i] > 0) nmask[y - ny + j][x - nx + i] = mask[j][i];
      }
    }

    for (int j = 0; j < other.mask.length; j++)
    { for (int i = 0; i < other.mask[0].length; i++)
      { if (other.mask[j][i] > 0) nmask[other.y - ny + j][other.x - nx + i] = other.mask[j][i];
      }
    }
    
    mask = nmask;
    size += other.size;
    setBounds(nx, ny, nw, nh);
    return this;
  }
  
  public Image3 image()
  { return image(mask, true);
  }
  
  public static Image3 image(float[][] mask, boolean normalized)
  { Image3 img = new Image3(mask[0].length, mask.length, PixelFormat.GRAY);
    // With normalized set, mask 1 becomes black and 0 white; mask 0.5 gives 0.5*255+0.5 = 128.
    for (int j = 0; j < mask.length; j++)
    { for (int i = 0; i < mask[0].length; i++)
      { img.setPixel(i, j, new int[]{ (int)(((normalized ? 1.0f - mask[j][i] : mask[j][i]) * 255.0f) + 0.5)}); 
      }
    }
    return img;
  }
  
  public Bounds3 box()
  { return new Bounds3(x, y, width, height);
  }

  public Bounds3 box(float scale)
  { return new Bounds3(x * scale, y * scale, width * scale, height * scale);
  }
  
  public boolean isCC(int i, int j)
  { return mask[j][i] > 0;
  }
  
  public int size()
  { return size;
  }
  
  /**
   * Find CC at half tone (less than half of max level is here defined as BG)
   */
  public static CCs cc(float[][] rgba, boolean eight)
  { return eight ? cc8(rgba) : cc4(rgba);
  }
  
  public static CCs cc4(float[][] rgba)
  { return cc4(rgba, 0.5f, false);
  }
  
  public static CCs cc8(float[][] rgba)
  { return cc8(rgba, 0.5f, false);
  }
  
  public static CCs cc4(float[][] rgba, float threshold, boolean isMinus)
  { return cc4(rgba, null, threshold, isMinus, null);
  }
  
  public static CCs cc8(float[][] rgba, float threshold, boolean isMinus)
  { return cc8(rgba, null, threshold, isMinus, null);
  }
  
  public static CCs cc4(float[][] rgba, float threshold, boolean isMinus, CCAccepter accepter)
  { return cc4(rgba, null, threshold, isMinus, accepter);
  }
  
  public static CCs cc8(float[][] rgba, float threshold, boolean isMinus, CCAccepter accepter)
  { return cc8(rgba, null, threshold, isMinus, accepter);
  }
  
  public static CCs cc4(float[][] rgba, float[][] ccBase, float threshold, boolean isMinus, CCAccepter accepter)
  { return cc(rgba, ccBase, threshold, isMinus, CC.DX4, CC.DY4, accepter);
  }
  
  public static CCs cc8(float[][] rgba, float[][] ccBase, float threshold, boolean isMinus, CCAccepter accepter)
  { return cc(rgba, ccBase, threshold, isMinus, CC.DX8, CC.DY8, accepter);
  }
  
  public static CCs cc(float[][] rgba, float[][] ccBase, float threshold, boolean isMinus, int dx[], int dy[], CCAccepter accepter)
  { int width = rgba[0].length;
    int height = rgba.length;
    
    // Regions are found on ccBase but mask values come from rgba; a missing or differently sized
    // ccBase falls back to rgba. rgba needs at least one row.
    if (ccBase == null || ccBase.length != height || ccBase[0].length != width) ccBase = rgba;
    
    // Labels start at 1 because 0 marks an unvisited pixel.
    int m = 0;
    int [][] ccLabel = new int[height][width];

    CCs list = new CCs();
    CCStack stack = new CCStack(width * height / 100);
    for (int y = 0; y < height; y++)
    { for (int x = 0; x < width; x++)
      { if (ccLabel[y][x] == 0 
         && (isMinus ? ccBase[y][x] <= threshold : ccBase[y][x] > threshold)
         ) 
        { stack.add(x, y, rgba[y][x]);
          ccLabel[y][x] = ++m;
          CCBox box = new CCBox(x, y);
          int size = 0;
          while (stack.isPopulated()) 
          { CCPixel p = stack.remove();
            box.include(p);
            size++;
            
            for (int i = 0; i < dx.length; i++)
            { int cx, cy;
              // The bounds checks also assign cx and cy; short-circuiting stops before any
              // out-of-range index is read.
              if ((cx = p.x + dx[i]) >= 0 && (cy = p.y + dy[i]) >= 0 && cx < width && cy < height)
              { if (ccLabel[cy][cx] == 0 
                 && (isMinus ? ccBase[cy][cx] <= threshold : ccBase[cy][cx] > threshold)
                 ) 
                { stack.add(cx,  cy, rgba[cy][cx]);
                  // Marking at push time keeps a pixel from being pushed twice.
                  ccLabel[cy][cx] = m;
                }
              }
            }
          }
          CC cc = new CC(box, rgba, ccLabel, m, threshold, isMinus, size);
          // Rejected regions keep their labels, so their pixels are not scanned again.
          if (accepter == null || accepter.accepts(cc)) list.add(cc);
        }
      }
    }
    return list;
  }
}
