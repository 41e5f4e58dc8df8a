/*
 * Flood-fill stack that wraps each position and its values into a pushed CCPixel.
 */
package garrovel.imapro.util.cc;

import garrovel.common.collection.Stack3;

public class CCStack extends Stack3<CCPixel>
{
  public CCStack(int n)
  { super(n);
  }
  
  public CCPixel add(int x, int y, float... rgba)
  { CCPixel p = new CCPixel(x, y, rgba);
    add(p);
    return p;
  }
}
