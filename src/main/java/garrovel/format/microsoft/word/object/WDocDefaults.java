/*
 * Reads the default formatting of the styles part. Each w:pPrDefault and w:rPrDefault child
 * becomes a wrapper node, and the two getters collect the WProperties found inside wrappers of one
 * kind.
 */
package garrovel.format.microsoft.word.object;

import java.util.ArrayList;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * The w:docDefaults of the styles: the default paragraph and run properties.
 */
public class WDocDefaults extends MsNode
   {
   public WDocDefaults(MsNode parent)
      {
      super(WordTag.docDefaults,parent);
      }

   /** The paragraph properties of the w:pPrDefault elements. */
   public ArrayList<WProperties> getParagraphStyles()
      {
      return properties(WParPropsDef.class);
      }

   /** The run properties of the w:rPrDefault elements. */
   public ArrayList<WProperties> getCharacterStyles()
      {
      return properties(WRunPropsDef.class);
      }

   /**
    * Scans only the direct children for instances of the wrapper class and gathers their
    * WProperties children in document order. The list is empty, never null, when nothing matches.
    */
   private ArrayList<WProperties> properties(Class<? extends MsNode> wrapper)
      {
      ArrayList<WProperties> list = new ArrayList<>();
      for (MsNode def : this)
         if (wrapper.isInstance(def))
            for (MsNode props : def)
               if (props instanceof WProperties)
                  list.add((WProperties)props);
      return list;
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      // The tags are matched with the literal w: prefix, not through ns().
      if (stub.hasTag("w:pPrDefault"))
         return new WParPropsDef(this);
      if (stub.hasTag("w:rPrDefault"))
         return new WRunPropsDef(this);
      return super.newChild(stub);
      }
   }
