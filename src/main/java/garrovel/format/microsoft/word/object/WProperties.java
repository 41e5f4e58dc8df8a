package garrovel.format.microsoft.word.object;

import garrovel.format.microsoft.object.MsNode;

/**
 * Common base for style characteristics
 */
public abstract class WProperties extends MsNode
   {
   public WProperties(Object tag, MsNode up)
      {
      super(tag,up);
      }

   /**
    * Defensive helper function to return a float based possibly undefined properties
    * @param ifMine value if defined as property
    * @param backup alternative value to return
    * @return a value
    */
   public float Get(float ifMine, float backup)
      {
      // NaN is the unset marker and must be tested with isNaN, because NaN never equals itself.
      // Get(NaN, 240) gives 240, and Get(120, 240) gives 120. The backup may itself be unset.
      if (Float.isNaN(ifMine))
         return backup;

      return ifMine;
      }

   /**
    * Defensive helper function to return a String based possibly undefined properties
    * @param ifMine value if defined as property
    * @param backup alternative value to return
    * @return a value
    */
   public String Get(String ifMine, String backup)
      {
      if (ifMine == null)
         return backup;

      return ifMine;
      }
   }
