package garrovel.format.microsoft.word.object.table;

import garrovel.common.graphics.Measure;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * A column of the table grid, its width in twips.
 */
public class WGridCol extends MsNode
   {
   public WGridCol(MsNode parent)
      {
      super(WordTag.gridCol,parent);
      }

   /** The width in points. */
   public float width()
      {
      // A missing w attribute gives 0. At 20 twips per point, w="2880" gives 144 points.
      return Measure.fromTwips(intValue("w",0));
      }
   }
