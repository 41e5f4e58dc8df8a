/*
 * Reads page setup from a w:sectPr element. endMsChild takes page size, margins, columns and line
 * pitch from each finished child's attributes as whole twips. The geometry methods convert those
 * values through Measure.fromTwips to give the margin corner points and the text frame.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.graphics.Measure;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

import unnamed.Bounds3;
import unnamed.VectorPoint;

public class WSectProps extends MsNode
   {
   public String rsidR = "",rsidRPr = "",rsidSect = "";
   public String type = "",pageOrient = "";
   /**
    * These are raw twip values as read, and each stays 0 until the matching child element appears.
    */
   public int pageCode = 0,pageWidth = 0,pageHeight = 0;
   public int marginTop = 0,marginRight = 0,marginBottom = 0,marginLeft = 0,marginHeader = 0,marginFooter = 0,gutter = 0;
   /**
    * Defaults to one column when no w:cols num attribute is given.
    */
   public int cols = 1, colsSpace = 0;
   public int linePitch = 0;

   public WSectProps(MsNode up)
      {
      super(WordTag.sectPr,up);
      }

   @Override public void readAttributes(XmlReader stub)
      {
      rsidR = stub.attr(ns("rsidR"),rsidR);
      rsidRPr = stub.attr(ns("rsidRPr"),rsidRPr);
      rsidSect = stub.attr(ns("rsidSect"),rsidSect);
      }

   /**
    * Runs once each child element has finished, so its attributes are available to read. Each read
    * passes the current field as the fallback, and every child then continues to super.endMsChild.
    */
   @Override public void endMsChild(MsNode child)
      {
      if (child.is("type"))
         type = child.value(type);

      else if (child.is("pgSz"))
         {
         pageWidth = child.intValue("w",pageWidth);
         pageHeight = child.intValue("h",pageHeight);
         pageCode = child.intValue("code",pageCode);
         pageOrient = child.value("orient",pageOrient);
         }

      else if (child.is("pgMar"))
         {
         marginTop = child.intValue("top",marginTop);
         marginRight = child.intValue("right",marginRight);
         marginBottom = child.intValue("bottom",marginBottom);
         marginLeft = child.intValue("left",marginLeft);
         marginHeader = child.intValue("header",marginHeader);
         marginFooter = child.intValue("footer",marginFooter);
         gutter = child.intValue("gutter",gutter);
         }

      else if (child.is("cols"))
         {
         cols = child.intValue("num",cols);
         colsSpace = child.intValue("space",colsSpace);
         }

      else if (child.is("docGrid"))
         linePitch = child.intValue("linePitch",linePitch);

      super.endMsChild(child);
      }

   public VectorPoint leftTop()
      {
      return new VectorPoint(mLeft(),mTop());
      }

   /**
    * The y value counts down from the top of the page: page height less the bottom margin.
    */
   public VectorPoint leftBottom()
      {
      return new VectorPoint(mLeft(),pageHeight() - mBottom());
      }

   /**
    * Returns the text area inside the margins: the origin is at the left and top margins, and
    * width and height are the page size less the opposite margins. For example, a 12240-twip page
    * with 1440-twip side margins gives a width of fromTwips(12240) minus fromTwips(1440) twice.
    */
   public Bounds3 frame()
      {
      return new Bounds3(mLeft(),mTop(),
                         pageWidth() - mLeft() - mRight(),
                         pageHeight() - mTop() - mBottom());
      }

   /**
    * Each m... accessor converts the stored twips at call time, so later changes to the int fields
    * are reflected in the result.
    */
   public double mTop()
      {
      return Measure.fromTwips(marginTop);
      }

   public double mLeft()
      {
      return Measure.fromTwips(marginLeft);
      }

   public double mRight()
      {
      return Measure.fromTwips(marginRight);
      }

   public double mBottom()
      {
      return Measure.fromTwips(marginBottom);
      }

   public double mHeader()
      {
      return Measure.fromTwips(marginHeader);
      }

   public double mFooter()
      {
      return Measure.fromTwips(marginFooter);
      }

   public double pageWidth()
      {
      return Measure.fromTwips(pageWidth);
      }

   public double pageHeight()
      {
      return Measure.fromTwips(pageHeight);
      }

   @Override public String toString()
      {
      return "sectionProperties["+tag+"]\n" + "\n" +
             "ids[rsidR="+rsidR+", rsidRPr="+rsidRPr+", rsidSect="+rsidSect+"]\n" +
             "pageSize[w="+pageWidth+", h="+pageHeight+", orient="+pageOrient+", code="+pageCode+"]\n" +
             "pageMargin[top="+marginTop+", right="+marginRight+", left="+marginLeft+", bottom="+marginBottom+"]\n" +
             "pageMargin[header="+marginHeader+", footer="+marginFooter+", gutter="+gutter+"]\n" +
             "columns[space="+colsSpace+"]\n" +
             "docGrid[linePitch="+linePitch+"]";
      }
   }
