/*
 * Models a w:r text run. newChild captures the run's text, line or page break, tab count and
 * footnote reference, sends w:rPr to its own WRunProps, and creates symbol, object and drawing
 * nodes. doesContinue then tells a caller whether a following run can be merged into this one as
 * plain text.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.shape.WPict;

import unnamed.Bounds3;

public class WRun extends MsNode
   {
   public WRunProps runProps = new WRunProps(this);
   /**
    * Holds "\n" once a non-page w:br has been read and is empty otherwise; hasLineBreak tests for
    * exactly that value.
    */
   public String br = "";
   public boolean pageBr = false;
   /**
    * Counts the w:tab elements seen in this run; doesContinue treats any positive count as a
    * break.
    */
   public int tab = 0;
   public String rsidRPr = "", text = "", lang = "";
   public WFootnoteReference footnote = null;

   public WRun(MsNode entry)
      {
      super(WordTag.r,entry);
      }

   /**
    * Can the incoming run be added to this run as text.
    * Same run properties and no called break
    * @param test run to test
    * @return true if it can; false if not
    */
   public boolean doesContinue(WRun test)
      {
      // Only the incoming run's tabs and breaks are checked, never this run's. For example, a test
      // run with tab 1 returns false even when the properties match, and a br on this run does not
      // block the merge.
      return
         test.tab <= 0 &&
            test.br.isEmpty() &&
            !test.pageBr &&
            runProps.doesContinue(test.runProps);
      }

   public boolean hasLineBreak()
      {
      return "\n".equals(br);
      }

   public WRunProps addProps()
      {
      return add(new WRunProps(this));
      }

   public WText addText(String text)
      {
      return add(new WText(this,text));
      }

   public WPict addPicture(String objectId, String source, Bounds3 bounds)
      {
      return add(new WPict(this,objectId,source,bounds));
      }

   public WBreak addBreak(String type)
      {
      return add(new WBreak(this,type));
      }

   @Override public void readAttributes(XmlReader stub)
      {
      rsidRPr = stub.attr(ns("rsidRPr"),rsidRPr);
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      switch (stub.tag())
         {
         case "w:sym":
            return new WSym(this);

         case "w:object":
            return new WObject(this);

         case "w:drawing":
            return new WDrawing(this);

         case "w:rPr":
            return runProps;

         // A w:type of "page" sets pageBr; any other type, or no type at all, becomes a line break
         // stored in br.
         case "w:br":
            if (stub.attr("w:type","").equals("page"))
               pageBr = true;
            else
               br = "\n";
            break;

         case "w:tab":
            tab += 1;
            break;

         // Each w:t replaces text, and a WText holding the same string is returned as the child
         // node.
         case "w:t":
            text = stub.text();
            return new WText(this,text);

         case "w:footnoteReference":
            footnote = new WFootnoteReference(this);
            return footnote;
         }

      return super.newChild(stub);
      }

   @Override public String sticker()
      {
      return super.sticker() + "[" + text + "]";
      }

   @Override public String toString()
      {
      return "text[" + text + "]\n" +
             "lang["+lang+"]\n" +
             "rsidRPr[" + rsidRPr + "]\n" +
             "br["+br+"]";
      }
   }
