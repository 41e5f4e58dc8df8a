package garrovel.format.microsoft.word.object.numbering;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

/**
 * The numbering part, word/numbering.xml: the abstract numbering definitions and the numbering
 * instances that paragraphs name.
 */
public class WNumbering extends MsEntry
   {
   public WNumbering(MsNode up)
      {
      super(WordTag.numbering,up,"word/",WordTag.numbering + ".xml");
      }

   /** The abstract definition of the numbering instance, or null. */
   public WAbstractNum getAbstractNumbering(int numId)
      {
      // Two steps: numId finds the WNum, whose abstract number id finds the WAbstractNum. numId 3
      // pointing at 1 gives the definition with id 1. Null when either is missing.
      for (MsNode num : this)
         if (num instanceof WNum && ((WNum)num).getNumberId() == numId)
            for (MsNode abs : this)
               if (abs instanceof WAbstractNum && ((WAbstractNum)abs).getNumberId() == ((WNum)num).getAbstractNumberId())
                  return (WAbstractNum)abs;
      return null;
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      if (stub.hasTag(ns(WordTag.abstractNum)))
         return new WAbstractNum(this);
      if (stub.hasTag(ns(WordTag.num)))
         return new WNum(this);
      return super.newChild(stub);
      }
   }
