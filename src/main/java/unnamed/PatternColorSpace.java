/*
 * Placeholder four-component ColorSpace, typed CMYK, for the Pattern colour space: conversion to
 * RGB always gives white, and the other conversions return null.
 */
package unnamed;

import java.awt.color.ColorSpace;

/*
 * Required for Pattern color space:
 */

@SuppressWarnings("serial")
public class PatternColorSpace extends ColorSpace {

  public PatternColorSpace() {
    super(ColorSpace.TYPE_CMYK, 4);
  }

  public float[] fromCIEXYZ(float[] colorvalue) {
    return null;
  }

  public float[] fromRGB(float[] rgb) {
    return null;
  }

  public float[] toCIEXYZ(float[] colorvalue) {
    return null;
  }

  public final float[] toRGB(float[] colorvalue) {
    return new float[] { 1, 1, 1 };
  }
}
