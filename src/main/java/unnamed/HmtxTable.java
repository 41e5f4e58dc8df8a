/*
 * Produces hmtx metrics for a font: the getters scale stored per-glyph values by the head table's
 * scaled units per em, and computeBounds rebuilds the table bytes from each glyph's path bounds in
 * FontData order while keeping edge extremes in the public fields.
 */
package unnamed;

import garrovel.common.Log;

public class HmtxTable extends FontTable
{
  int     numberOfMetrics;
  int     reserved;
  int[]   advanceWidths       = null;
  int[]   leftSideBearings    = null;
  int[]   reservedArray       = null;

  public int  maxLeftBearing  = 0;
  public int  maxRightEdge    = 0;
  public int  minLeftEdge     = 0;
  public int  minRightBearing = 0;

  HeadTable font;
  FontData fontTables;

  public HmtxTable(HeadTable font, FontData t)
  {
    this.font = font;
    fontTables = t;
    tag = "hmtx";
  }

  public double getAdvance(int i)
  {
    // Indices at or beyond numberOfMetrics yield 0 with a debug log instead of reading the array.
    if (i>=numberOfMetrics)
    {
      Log.debug(this,".get_advance - i>=nmetrics: "+numberOfMetrics);
      return 0f;
    }

    // Scales font units to a 1000-unit em: width 1024 at 2048 units per em gives 500.
    return (advanceWidths[i] * 1000) / font.getScaledUnitsPerEm();
  }

  public double getLeftSideBearing(int i)
  {
    if (i>=numberOfMetrics) return 0;

    return (leftSideBearings[i]*1000)/ font.getScaledUnitsPerEm();
  }

  public void computeBounds()
  {
    // writes advance width and left side bearing of every glyph, tracking the extremes
    TableWriter2 w = new TableWriter2();

    for (GlyphInfo c : fontTables.glyphs)
    {
      Bounds3 r = c.getPath();

      double xmin=r.minX();
      double awx=c.advanceWidth;
      double xmax=xmin+r.width;

      // Right side bearing is the gap from the path's right edge to the advance: advance 600 with
      // maxX 550 gives 50.
      double rsb=awx-r.maxX();
      int ixmin=FontMath.toInt(xmin);
      int iawx=FontMath.toInt(awx);
      int ixmax=FontMath.toInt(xmax)-1;
      int irsb=FontMath.toInt(rsb);

      int testY1=20;

      // Each glyph adds one advance width and left side bearing pair, the path's minimum x serving
      // as the bearing.
      w.writeUFWord(iawx);
      w.writeFWord(ixmin);

      // The extremes start at 0 and are not reset here, so minimums never rise above 0, maximums
      // never fall below 0, and repeated calls keep earlier values.
      if (iawx>maxLeftBearing)  maxLeftBearing = iawx;
      if (ixmax>maxRightEdge)   maxRightEdge   = ixmax;
      if (irsb<minRightBearing) minRightBearing = irsb;
      if (ixmin<minLeftEdge)    minLeftEdge    = ixmin;
    }

    // Replaces any previous data, so each call rebuilds the table.
    data = w;
  }
}
