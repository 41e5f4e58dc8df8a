/*
 * Lazily creates and caches, in static fields, the YCCK and CMYK ICC profiles with their colour
 * spaces, an sRGB colour space and an RGB colour model built on it. Each getter builds its object
 * on its first call and returns that same instance afterwards. The colour-space getters go through
 * the profile getters, and the colour-model getter goes through the sRGB getter, so the getters
 * can be called in any order.
 */
package unnamed;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;

import garrovel.common.ArrayUtil;
import garrovel.res.pdf.RS_PDF;

public class IccProfiles {
  private static ICC_Profile ycckProfile = null;
  private static ICC_ColorSpace ycckColorSpace = null;
  private static ICC_Profile cmykProfile = null;
  private static ICC_ColorSpace cmykColorSpace = null;
  private static ColorModel colorModel = null;
  private static ColorSpace srgbColorSpace = null;

  public static ICC_Profile getYcckProfile() {
    if (ycckProfile == null)
      ycckProfile = ICC_Profile.getInstance(RS_PDF.bytes("YCC601.pf")); //returns profile which realizes the ICC profile encoded in the specified file
    return ycckProfile;
  }

  public static ColorSpace getYcckColorSpace() {
    // The colour space wraps the cached profile, so both getters share one profile instance.
    if (ycckColorSpace == null)
      ycckColorSpace = new ICC_ColorSpace(getYcckProfile());
    return ycckColorSpace;
  }

  public static ICC_Profile getCmykProfile() {
    if (cmykProfile == null)
      cmykProfile = ICC_Profile.getInstance(RS_PDF.bytes("cmyk.icm")); //returns profile which realizes the ICC profile encoded in the specified file
    return cmykProfile;
  }

  public static ColorSpace getCmykColorSpace() {
    if (cmykColorSpace == null)
      cmykColorSpace = new ICC_ColorSpace(getCmykProfile());
    return cmykColorSpace;
  }

  public static ColorModel getColorModel() {
    // Three 8-bit samples with no alpha, not premultiplied, opaque, stored as bytes: one byte each
    // for red, green and blue.
    if (colorModel == null)
      colorModel = new ComponentColorModel(getSrgbColorSpace(), ArrayUtil
          .copy(new int[] { 8, 8, 8 }), false, false, ColorModel.OPAQUE,
          DataBuffer.TYPE_BYTE);
    return colorModel;
  }

  public static ColorSpace getSrgbColorSpace() {
    if (srgbColorSpace == null)
      srgbColorSpace = ColorSpace.getInstance(ColorSpace.CS_sRGB); //gets the color space of sRGB
    return srgbColorSpace;
  }
}
