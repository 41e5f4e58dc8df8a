/*
 * Java2D ColorSpace for a Separation space with one gray-typed component. Its RGB value comes from
 * running the tint through the separation's tint transform and converting the result in the
 * alternate space. All other conversions return zero-filled arrays.
 */
package unnamed;

import java.awt.color.ColorSpace;

/*
 * Required for Separation color space:
 */

@SuppressWarnings("serial")
public class TintColorSpace extends ColorSpace {
  final SeparationColorSpace separation;
  public TintColorSpace(SeparationColorSpace separation) {
    super(ColorSpace.CS_GRAY, 1);
    this.separation = separation;
  }

  public float[] toRGB(float[] colorvalue) {
    return separation.alternate.toRgb(separation.tintTransform.apply(colorvalue));
  }

  public float[] fromRGB(float[] rgbvalue) {
    return new float[1];
  }

  public float[] fromCIEXYZ(float[] colorvalue) {
    return new float[1];
  }

  public int getType(){ return ColorSpace.CS_GRAY; }

  public int getNumComponents(){ return 1; }

  public float[] toCIEXYZ(float[] colorvalue) {
    return new float[3];
  }

}
