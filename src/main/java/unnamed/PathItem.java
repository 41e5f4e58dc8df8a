/*
 * Draws a path-based page item from its geometry in one of two ways: onto a Graphics2D through
 * GeometryUtil, or by converting each geometry path into an OCDPath that is added directly to the
 * page content held by the FontResolver. paint, toPaintables and applyTransform all return early
 * when no geometry holder is set.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;

import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDPath;
import garrovel.ocd.object.OCDStroke;

public class PathItem extends PageItem {

  public PathItem(ItemType type, Spread parent) {
    super(type, parent);
  }

  @Override
  public void paint(Graphics2D gfx) {
    GeometryHolder holder = getGeometry();
    if (holder == null) {
      return;
    }

    PathGeometry pathArray = holder.getPaths();
    GeometryUtil.drawShapes(gfx, pathArray, this);
  }
  
  @Override
  public ArrayList<OCDPaintable> toPaintables(FontResolver fontsCache,
      AffineTransform base) {
    // This list is returned without ever being filled; the paths go into
    // fontsCache.getPage().content() instead, so callers must read the page to see them.
    ArrayList<OCDPaintable> paintables = new ArrayList<>();
    // Returns the empty list when no geometry is set, as paint returns quietly in that case.
    GeometryHolder holder = getGeometry();
    if (holder == null) {
      return paintables;
    }
    PathGeometry coordsList = holder.getPaths();
    AffineMatrix baseTransform = new AffineMatrix(base);
    // baseTransform combines base with itemTransform and is handed to the converter for every path
    // in the geometry.
    baseTransform.concatenate(new AffineTransform(itemTransform));
    for (GeometryPathType coords: coordsList) {
      ElementConverter converter = new ElementConverter();
      OCDPath path = converter.createPath(coords, fontsCache.getPage(), baseTransform);
      // Fill is set only when a fill color was resolved; otherwise the path keeps whatever fill
      // the converter gave it.
      if (resolvedFillColor != null)
        path.setFillColor(resolvedFillColor);
      if (resolvedStrokeColor != null) {
        // A stroke is attached only when a stroke color was resolved; its width is strokeWeight
        // cast to float.
        OCDStroke stroke = new OCDStroke((float)strokeWeight, null, null, 0.0f, new float[] {0});
        path.setStroke(stroke.stroke());
        path.setStrokeColor(resolvedStrokeColor);
      }
      fontsCache.getPage().content().add(path);
    }
    return paintables;
  }
  
  @Override
  public void applyTransform(AffineTransform t) {
    GeometryHolder holder = getGeometry();
    if (holder == null) {
      return;
    }
    PathGeometry coordsList = holder.getPaths();
    AffineMatrix baseTransform = new AffineMatrix(t);
    baseTransform.concatenate(new AffineTransform(itemTransform));
    for (GeometryPathType coords: coordsList) {
      ElementConverter converter = new ElementConverter();
    }
  }

}
