/*
 * Pixel position with channel values; mean averages three channels, otherwise returns the first,
 * as with the single value cc pushes.
 */
package garrovel.imapro.util.cc;

public class CCPixel
{
  public int x;
  public int y;
  
  public float   rgba[];

  public CCPixel(int x, int y, float... rgba)
  { this.x = x;
    this.y = y;
    this.rgba = rgba;
  }

  public float mean()
  { switch(rgba.length)
    { case 1 : return rgba[0];
      case 3 : return (rgba[0] + rgba[1] + rgba[2]) / 3f;
     default : return rgba[0];
    }
  }
}
