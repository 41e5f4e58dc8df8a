/*
 * A node created with the sentinel tag and no parent argument, which overrides isSentinel to
 * return true.
 */
package garrovel.format.microsoft.word.object;

import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * Placeholder node flagged as a sentinel
 */
public class WSentinel extends MsNode
   {
   public WSentinel()
      {
      super(WordTag.sentinel);
      }

   @Override public boolean isSentinel()
      {
      return true;
      }
   }
