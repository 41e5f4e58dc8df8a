/*
 * Supplies Java2D with raster tiles for a PatternPaint by having its pattern render each requested
 * device rectangle.
 */
package unnamed;

import java.awt.PaintContext;
import java.awt.geom.AffineTransform;
import java.awt.image.ColorModel;
import java.awt.image.Raster;

class PatternPaintContext implements PaintContext {
  final AffineTransform transform;
  final PatternPaint paint;

  PatternPaintContext(PatternPaint paint, AffineTransform transform) {
   this.paint = paint;
   this.transform = transform;
  }

  public void dispose() {}

  public ColorModel getColorModel() { return Pattern2.tile.getColorModel(); }

  public Raster getRaster(int x, int y, int w, int h) {
    // The requested rectangle becomes the clip. A null transform stays null, any other is wrapped
    // in a PdfTransform, and adjust is always true.
    return paint.pattern.getRaster( new BoxBounds(x,y,w,h), paint.props, (transform==null)?null:new PdfTransform(transform), true).getRaster();
  }

} // end-of-PatternPaintContext
