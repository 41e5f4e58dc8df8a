package garrovel.format.microsoft.word.object.table;

import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WProperties;

/**
 * The properties of a table row (w:trPr).
 */
public class WTrProps extends WProperties
   {
   /**
    * The properties node (w:trPr) of the row given as up.
    */
   public WTrProps(MsNode up)
      {
      super(WordTag.trPr,up);
      }
   }
