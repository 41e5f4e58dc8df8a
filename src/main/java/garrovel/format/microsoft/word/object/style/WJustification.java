package garrovel.format.microsoft.word.object.style;

import garrovel.format.microsoft.object.MsNode;

/**
 * The alignment of a paragraph: left, center, right or both (justified).
 */
public class WJustification extends WVal
   {
   public WJustification(MsNode parent, String value)
      {
      // Written as w:jc with the value in w:val.
      super(parent,"jc",value);
      }
   }
