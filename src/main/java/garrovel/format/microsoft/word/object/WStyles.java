/*
 * Reads the styles part, located under "word/" in a file named from the styles tag plus ".xml".
 * Each w:style child becomes a new WStyle, w:docDefaults goes to the owned docDefaults, and
 * w:latentStyles passes on without being logged. styleMap then indexes the parsed styles by
 * styleId.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.Log;
import garrovel.common.collection.BaseValueList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * Collection of reusable formatting
 */
public class WStyles extends MsEntry
   {
   public WDocDefaults docDefaults = new WDocDefaults(this);

   public WStyles(MsNode up)
      {
      super(WordTag.styles,up,"word/",WordTag.styles + ".xml");
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      if (stub.hasTag(ns(WordTag.style)))
         return new WStyle(this);
      if (stub.hasTag(ns(WordTag.docDefaults)))
         return docDefaults;
      else if (!stub.hasTag("w:latentStyles"))
         Log.debug(this," - unknown: " + stub.tag());

      return super.newChild(stub);
      }

   /**
    * Builds a new list on every call from the direct children tagged style, keyed by each style's
    * styleId.
    */
   public BaseValueList<WStyle> styleMap()
      {
      BaseValueList<WStyle> all = new BaseValueList<>();

      for (MsNode node : this)
         {
         if (node.is(WordTag.style))
            {
            WStyle style = (WStyle)node;
            all.put(style.styleId,style);
            }
         }

      return all;
      }
   }
