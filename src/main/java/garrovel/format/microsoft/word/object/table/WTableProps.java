package garrovel.format.microsoft.word.object.table;

import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WProperties;
import garrovel.format.microsoft.word.object.style.WVal;

/**
 * The properties of a table (w:tblPr): style, width and look.
 */
public class WTableProps extends WProperties
   {
   public WTableProps(MsNode up)
      {
      super(WordTag.tblPr,up);
      }

   public WVal addStyle(String styleId)
      {
      return add(new WVal(this,"tblStyle",styleId));
      }

   /** @param twips the width in twentieths of a point; 0 lets the content decide */
   public WVal addWidth(double twips)
      {
      // A width of 0 gives type auto, which lets the content decide.
      return add(new WVal(this,"tblW",null)).with("w",""+Math.round(twips)).with("type",twips == 0 ? "auto" : "dxa");
      }

   /** The usual look: header row and first column formatted, rows banded. */
   public WVal addLook()
      {
      return add(new WVal(this,"tblLook","04A0"));
      }
   }
