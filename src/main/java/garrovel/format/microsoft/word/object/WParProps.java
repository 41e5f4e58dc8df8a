/*
 * Holds a paragraph's formatting read from a w:pPr element. newChild pulls spacing, indentation,
 * justification, the style id and the page-break flag from child tags, and hands the tabs,
 * run-property, numbering and section-property children to nested objects that read them. NaN
 * marks an unset number and null an unset string. That lets populateBasedOn copy a base style's
 * value only where this one has none, and lets the accessor methods substitute the caller's
 * default.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.Log;
import garrovel.common.graphics.Measure;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.style.WJustification;
import garrovel.format.microsoft.word.object.style.WPStyle;
import garrovel.format.microsoft.word.object.style.WVal;

public class WParProps extends WProperties
   {
   public String pStyle = null;

   /**
    * NaN means "not given in the XML", and populateBasedOn and the default-taking accessors depend
    * on that marker. Starting at 0 would make an explicit zero look the same as an absent value.
    */
   public float spacingBefore = Float.NaN,spacingLine = Float.NaN,spacingAfter = Float.NaN,indentLeft = Float.NaN,indentHanging = Float.NaN;
   public boolean pageBreakBefore = false;
   public String jc = null;

   /**
    * These objects are created up front so that newChild can return the same instance for w:rPr,
    * w:sectPr and w:tabs, and the reader fills it in place. populateBasedOn also merges into
    * runProps.
    */
   public WRunProps runProps = new WRunProps(this);
   public WSectProps sectProps = new WSectProps(this);
   public WTabs tabs = new WTabs(this);
   /**
    * Stays null until a w:numPr child is read, which is exactly what hasNumbering tests.
    */
   public WNumPr numPr = null;

   public WParProps(MsNode up)
      {
      super(WordTag.pPr,up);
      }

   /**
    * Merges a base style into this one: each field that is still NaN or null takes from's value,
    * and values already set here win. For example, indentLeft NaN with from.indentLeft 720 becomes
    * 720, while indentLeft 360 stays 360. pStyle, tabs, numPr and sectProps are not merged.
    */
   public void populateBasedOn(WParProps from)
      {
      spacingBefore = Get(spacingBefore,from.spacingBefore);
      spacingLine = Get(spacingLine,from.spacingLine);
      spacingAfter = Get(spacingAfter,from.spacingAfter);
      indentLeft = Get(indentLeft,from.indentLeft);
      indentHanging = Get(indentHanging,from.indentHanging);
      jc = Get(jc,from.jc);

      // A base style can only turn this flag on: false here takes from's value, and true stays
      // true.
      if (!pageBreakBefore)
         pageBreakBefore = from.pageBreakBefore;

      runProps.populateBasedOn(from.runProps);
      }

   public float spacingBefore(float defaultValue)
      {
      return Measure.valueOr(spacingBefore,defaultValue);
      }

   public float spacingLine(float defaultValue)
      {
      return Measure.valueOr(spacingLine,defaultValue);
      }

   public float spacingAfter(float defaultValue)
      {
      return Measure.valueOr(spacingAfter,defaultValue);
      }

   public float indentLeft(float defaultValue)
      {
      return Measure.valueOr(indentLeft,defaultValue);
      }

   public float indentHanging(float defaultValue)
      {
      return Measure.valueOr(indentHanging,defaultValue);
      }

   public String justification(String defaultValue)
      {
      return jc == null ? defaultValue : jc;
      }

   public WVal addVal(String styleName, String styleValue)
      {
      return add(new WVal(this,styleName,styleValue));
      }

   public WJustification addJustification(String value)
      {
      WJustification justify = new WJustification(this,value);
      add(justify);

      return justify;
      }

   public WPStyle addStyle(String styleId)
      {
      WPStyle style = new WPStyle(this,styleId);
      add(style);

      return style;
      }

   public boolean hasNumbering()
      {
      return numPr != null;
      }

   public WNumPr getNumbering()
      {
      return numPr;
      }

   /**
    * Each recording case passes the current field as the attribute fallback. Tags that return an
    * object hand their children to that object. All other tags, whether recorded, ignored or
    * unknown, continue to super.newChild.
    */
   @Override public XmlChild newChild(XmlReader stub)
      {
      switch (stub.tag())
         {
         case "w:pStyle":
            pStyle = stub.attr("w:val",pStyle);
            break;

         case "w:ind":
            indentLeft = stub.attr("w:left",indentLeft);
            indentHanging = stub.attr("w:hanging",indentHanging);
            break;

         case "w:spacing":
            spacingBefore = stub.attr("w:before",spacingBefore);
            spacingLine = stub.attr("w:line",spacingLine);
            spacingAfter = stub.attr("w:after",spacingAfter);
            break;

         case "w:tabs":
            return tabs;

         case "w:rPr":
            return runProps;

         case "w:jc":
            jc = stub.attr("w:val",jc);
            break;

         // A fresh WNumPr replaces any earlier one, so when w:numPr repeats only the last one is
         // kept.
         case "w:numPr":
            numPr = new WNumPr(this);
            return numPr;

         case "w:sectPr":
            return sectProps;

         // These tags are recognised but not stored; listing them keeps them out of the debug log
         // in the default branch.
         case "w:widowControl":
         case "w:overflowPunct":
         case "w:autoSpaceDE":
         case "w:autoSpaceDN":
         case "w:adjustRightInd":
         case "w:textAlignment":
         case "w:framePr":
         case "w:textAlignmentrPr":
         case "w:indrPr":
         case "w:keepLines":
         case "w:keepNext":
         case "w:outlineLvl":
         case "w:pBdr":
            break;

         // The element's presence alone sets the flag; no w:val is read.
         case "w:pageBreakBefore":
            pageBreakBefore = true;
            break;

         default:
            Log.debug(this,".newChild - unknown element " + stub.tag());
         }

      return super.newChild(stub);
      }

   @Override public String sticker()
      {
      return super.sticker() + (pStyle == null ? "" : "["+pStyle+"]");
      }

   @Override public String toString()
      {
      return sticker() + " " + attributes();
      }
   }
