package garrovel.format.microsoft.word.object.table;

import garrovel.common.graphics.Measure;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WProperties;
import garrovel.format.microsoft.word.object.style.WVal;

/**
 * The properties of a table cell (w:tcPr): width, column span and row merge.
 */
public class WTableCellProps extends WProperties
   {
   /** The columns of the grid that the cell spans. */
   public int gridSpan = 1;

   public WTableCellProps(MsNode up)
      {
      super(WordTag.tcPr,up);
      }

   /** The width in points, or the default when the cell gives none. */
   public float width(float defaultValue)
      {
      MsNode w = child(WordTag.tcW.tag());
      // A missing, zero or negative width gives the default; w="1440" gives 72 points.
      return w == NULL || w.intValue("w",0) <= 0 ? defaultValue : Measure.fromTwips(w.intValue("w",0));
      }

   /** @param twips the width in twentieths of a point */
   public WVal addWidth(double twips)
      {
      // Rounded to whole twips; dxa marks the value as twips.
      return add(new WVal(this,"tcW",null)).with("w",""+Math.round(twips)).with("type","dxa");
      }

   public WVal addColSpan(int span)
      {
      // The field is kept together with the written element, so gridSpan matches what is written.
      gridSpan = span;
      return add(new WVal(this,"gridSpan",""+span));
      }

   /** @param merge "restart" to start a merged cell, "" to go on with the one above */
   public WVal addRowSpan(String merge)
      {
      // An empty merge gives a bare w:vMerge, which goes on with the merged cell above.
      return add(new WVal(this,"vMerge",merge.isEmpty() ? null : merge));
      }

   @Override public void endMsChild(MsNode child)
      {
      // A gridSpan that is read sets the field; a missing val gives 1.
      if (child.is(WordTag.gridSpan))
         gridSpan = child.intValue("val",1);
      super.endMsChild(child);
      }
   }
