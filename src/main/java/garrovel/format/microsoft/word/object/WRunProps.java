/*
 * Holds character formatting from a w:rPr element. newChild stores font sizes as floats, and bold,
 * italic, underline, position, style and hidden as strings; NaN or null means "not given".
 * populateBasedOn fills those gaps from a base style, and the is... methods turn the stored
 * strings into booleans using a caller default. doesContinue compares the fields that decide
 * whether two runs can be merged.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.style.WRFont;
import garrovel.format.microsoft.word.object.style.WVal;

import unnamed.MathUtils2;

public class WRunProps extends WProperties
   {
   public float sz = Float.NaN;
   public float szCs = Float.NaN;
   /**
    * These hold the raw w:val text, with null meaning the element was absent. newChild passes ""
    * as the fallback when it reads w:val.
    */
   public String b = null;
   public String i = null;
   public String u = null;
   public String position = null;
   public String rStyle = null;
   public String vanish = null;
   
   public WRunProps(MsNode up)
      {
      super(WordTag.rPr,up);
      }

   /**
    * Each field that is still NaN or null takes from's value, and fields already set stay. For
    * example, sz NaN with from.sz 24 gives 24.
    */
   public void populateBasedOn(WRunProps from)
      {
      sz = Get(sz,from.sz);
      szCs = Get(szCs,from.szCs);
      b = Get(b,from.b);
      i = Get(i,from.i);
      u = Get(u,from.u);
      position = Get(position,from.position);
      vanish = Get(vanish,from.vanish);
      rStyle = Get(rStyle,from.rStyle);
      }

   /**
    * null returns defaultValue, and "0", "false" or "off" return false. Any other text returns
    * true, including the "" fallback stored for a w:b that has no w:val.
    */
   public boolean isBold(boolean defaultValue)
      {
      return b == null ? defaultValue : !("0".equals(b) || "false".equals(b) || "off".equals(b));
      }

   public boolean isItalic(boolean defaultValue)
      {
      return i == null ? defaultValue : !("0".equals(i) || "false".equals(i) || "off".equals(i));
      }

   /**
    * Only "none" means not underlined; any other stored value, such as "single", returns true.
    */
   public boolean isUnderlined(boolean defaultValue)
      {
      return u == null ? defaultValue : !"none".equals(u);
      }

   public WVal addTag(String styleName)
      {
      return add(new WVal(this,styleName,null));
      }

   public WVal addVal(String styleName, String styleValue)
      {
      return add(new WVal(this,styleName,styleValue));
      }

   /**
    * Only b, i, u, sz and szCs are compared, so differences in position, rStyle or vanish do not
    * prevent a merge.
    */
   public boolean doesContinue(WRunProps test)
      {
      return
         sameString(b,test.b) &&
            sameString(i,test.i) &&
            sameString(u,test.u) &&
            sameFloat(sz,test.sz) &&
            sameFloat(szCs,test.szCs);
      }
   
   private static boolean sameString(String a, String b)
      {
      return FluentString.equalsNullSafe(a,b);
      }

   /**
    * Two unset sizes match, and one set with one unset do not; for example NaN against NaN is true
    * and NaN against 24 is false. When both are set, MathUtils2.isNear decides, with a tolerance
    * of 0.1.
    */
   private static boolean sameFloat(float a, float b)
      {
      if (Float.isNaN(a) && Float.isNaN(b))
         return true;

      if (Float.isNaN(a) || Float.isNaN(b))
         return false;

      return MathUtils2.isNear(a,b,0.1);
      }

   public WRFont addFont(String style)
      {
      return add(new WRFont(this,style));
      }
   
   @Override public XmlChild newChild(XmlReader stub)
      {
      switch (stub.tag())
         {
         case "w:sz":
            sz = stub.attr("w:val",sz);
            break;

         case "w:szCs":
            szCs = stub.attr("w:val",szCs);
            break;

         case "w:b":
            b = stub.attr("w:val","");
            break;

         case "w:i":
            i = stub.attr("w:val","");
            break;

         case "w:u":
            u = stub.attr("w:val","");
            break;

         case "w:position":
            position = stub.attr("w:val","");
            break;

         // Only presence is recorded: any w:vanish sets the marker string "vanish", and w:val is
         // not read.
         case "w:vanish":
            vanish = "vanish";
            break;

         case "w:rStyle":
            rStyle = stub.attr("w:val","");
            break;

         // These tags are recognised but not stored; listing them keeps them out of the debug log.
         case "w:iCs":
         case "w:spacing":
         case "w:kern":
         case "w:bCs":
         case "w:noProof":
         case "w:lang":
         case "w:smallCaps":
         case "w:rFonts":
         case "w:vertAlign":
         case "w:color":
            break;

         default:
            Log.debug(this,".newChild - unknown element " + stub.tag() + " " + stub.attributesText());
         }

      return super.newChild(stub);
      }
   }
