package garrovel.format.microsoft.word.object;

import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * The numbering of a paragraph: the numbering instance and the level in it.
 */
public class WNumPr extends MsNode
   {
   public WNumPr(MsNode parent)
      {
      super(WordTag.numPr,parent);
      }

   public int getNumId()
      {
      // Gives 0 when the val attribute is missing; the same holds for the level.
      return child("numId").intValue("val",0);
      }

   public int getLevel()
      {
      return child("ilvl").intValue("val",0);
      }
   }
