/*
 * Parses a w:ins element. Only its w:r children become WRun nodes, each with this insertion as
 * parent, and anything else goes to the superclass.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * Runs inserted with revision tracking on.
 */
public class WInsertion extends MsNode
   {
   public WInsertion(MsNode parent)
      {
      super(WordTag.ins,parent);
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      if (stub.hasTag(ns(WordTag.r)))
         return new WRun(this);
      return super.newChild(stub);
      }
   }
