package garrovel.format.microsoft.word.object.style;

import garrovel.format.microsoft.object.MsNode;

/**
 * The font of a run, for all its scripts.
 */
public class WRFont extends WVal
   {
   public WRFont(MsNode parent, String font)
      {
      // Null gives no val attribute; the same font is set for the ascii, hAnsi and cs scripts.
      super(parent,"rFonts",null);
      with("ascii",font).with("hAnsi",font).with("cs",font);
      }
   }
