package garrovel.format.microsoft.word.object.style;

import garrovel.format.microsoft.object.MsNode;

/**
 * The paragraph style of a paragraph, by style id.
 */
public class WPStyle extends WVal
   {
   public WPStyle(MsNode parent, String styleId)
      {
      // The style id goes into w:val.
      super(parent,"pStyle",styleId);
      }
   }
