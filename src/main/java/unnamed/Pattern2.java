/*
 * Base for PDF pattern colour spaces. instancePattern reads PatternType from the resolved resource
 * and builds a TilingPattern for 1 or a ShadingPattern for 2. Drawing goes through getRaster,
 * which subclasses override, and createPaint wraps the pattern in a PatternPaint so that Java2D
 * fills pull rasters from it.
 */
package unnamed;

import java.awt.Paint;

import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.Canvas;
import garrovel.dexter.PDFDisplayProps;

public class Pattern2 extends PdfColorSpace {
  /**
   * Shared 10x10 bitmap whose format and colour model PatternPaint and PatternPaintContext report.
   */
  protected static final ArgbBitmap tile = PdfUtil.createCanvas(10,10);

  public Pattern2(BaseState state) {
    super(state,"Pattern",1);
  }

  @Override
  public boolean isTiled() { return true; }
  public boolean isDirect() { return false; }
  public boolean isRepeating() { return false; }

  /** Renders the pattern for the given clip; the base pattern renders nothing. */
  public ArgbBitmap getRaster(BoxBounds clip, PDFDisplayProps transform, PdfTransform pattern, boolean adjust) {
    return null;
  }

  public Paint createPaint(PDFDisplayProps transform) {
    return new PatternPaint(this,transform);
  }

  @Override
  public void paintTo(Canvas canvas, PDFDisplayProps transform) {
    canvas.drawBitmap(getRaster(canvas.clipBounds(),transform,null,true),null);
  }

  public static Pattern2 instancePattern(BaseState state, String resName, Node2 node) {

    Node2 pattRes = node.resolve();
    if( pattRes.isDict() ) {
      int patternType = pattRes.asDict().get(new String[]{"PatternType"}).intValue();
      if( patternType==1)
        return new TilingPattern(state,resName,pattRes.asStream());

      else if( patternType==2)
        return new ShadingPattern(state, resName, pattRes.asDict());
    }

    // Any other PatternType, or a resource that is not a dictionary, ends here with a warning and
    // a null result.
    Log.warn(Pattern2.class,".instancePattern"+" - unknown pattern: "+pattRes);
    return null;
  }

} // end-of-Pattern2
