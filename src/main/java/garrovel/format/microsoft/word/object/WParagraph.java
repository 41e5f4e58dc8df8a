/*
 * Represents a w:p paragraph. It records the revision-id attributes, hands w:r and w:ins children
 * to new WRun and WInsertion nodes, and routes w:pPr into its own props object, from which style()
 * reads the paragraph style. toString rebuilds the paragraph's text by joining the text of its
 * direct run children.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.table.WTable;

public class WParagraph extends MsNode
   {
   /**
    * newChild returns this same instance for w:pPr and addProps adds it, so reading a document and
    * building one both fill a single object.
    */
   public WParProps props = new WParProps(this);
   public String rsidR = "",rsidRPr = "",rsidRDefault = "",rsidP = "";

   public WParagraph(MsNode entry)
      {
      super(WordTag.p,entry);
      }

   public WParProps addProps()
      {
      return add(props);
      }

   public WTable addTable()
      {
      return add(new WTable(this));
      }

   public WRun addRun()
      {
      return add(new WRun(this));
      }

   @Override public void readAttributes(XmlReader stub)
      {
      rsidR = stub.attr(ns("rsidR"),rsidR);
      rsidRPr = stub.attr(ns("rsidRPr"),rsidRPr);
      rsidRDefault = stub.attr(ns("rsidRDefault"),rsidRDefault);
      rsidP = stub.attr(ns("rsidP"),rsidP);

      super.readAttributes(stub);
      }

   /**
    * Only runs, insertions and w:pPr are handled here; every other tag goes to super.newChild.
    */
   @Override public XmlChild newChild(XmlReader stub)
      {
      if (stub.hasTag(ns(WordTag.r)))
         return new WRun(this);
      if (stub.hasTag(ns(WordTag.ins)))
         return new WInsertion(this);
      if (stub.hasTag(ns(WordTag.pPr)))
         return props;

      return super.newChild(stub);
      }

   @Override public void endMsChild(MsNode child)
      {
      super.endMsChild(child);
      }

   /**
    * Returns null until a w:pStyle has been read, so sticker shows "[null]" for a paragraph that
    * has no style.
    */
   public String style()
      {
      return props.pStyle;
      }

   @Override public String sticker()
      {
      return super.sticker() + "[" + style() + "]";
      }

   @Override public String toString()
      {
      StringBuilder text = new StringBuilder();

      // Only direct children tagged r contribute, each adding the string in its text field.
      for (MsNode node : this)
         {
         if (node.is(WordTag.r))
            text.append(((WRun)node).text);
         }

      return "p["+tag+"]\n" +
             "ids[rsidR="+rsidR+", rsidRPr="+rsidRPr+", rsidRDefault="+rsidRDefault+", rsidP="+rsidP+"]\n" +
             "style["+style()+"]\n" +
             "text["+text+"]\n" +
             attributes.toSuperString();
      }
   }
