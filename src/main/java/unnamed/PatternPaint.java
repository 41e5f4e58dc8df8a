/*
 * Adapts a Pattern2 to Java2D's Paint: each context it creates holds this paint and the device
 * transform, and asks the pattern for rasters using the stored display properties.
 */
package unnamed;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

import garrovel.common.graphics.ImageFormat;
import garrovel.dexter.PDFDisplayProps;

class PatternPaint implements Paint {
  final PDFDisplayProps props;
  final Pattern2 pattern;

  PatternPaint(Pattern2 pattern, PDFDisplayProps props) {
   this.pattern = pattern;
   this.props = props;
  }

  public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
                                    AffineTransform xform, RenderingHints hints) {
    return new PatternPaintContext(this,xform);
  }

  public int getTransparency() {
    // Gives 3 (Transparency.TRANSLUCENT) when the shared tile is ARGB, otherwise 1 (OPAQUE).
    return Pattern2.tile.format().equals(ImageFormat.ARGB)?3:1;
  }
} // end-of-PatternPaint
