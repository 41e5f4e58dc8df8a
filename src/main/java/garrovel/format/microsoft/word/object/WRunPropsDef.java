/*
 * Parses a w:rPrDefault element. A w:rPr child is handed a new WRunProps to parse; any other child
 * is printed to standard output and then passed on to super.newChild.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;

public class WRunPropsDef extends MsEntry
   {
   public WRunPropsDef(MsNode up)
      {
      super("w:rPrDefault",up);
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      if (stub.hasTag("w:rPr"))
         return new WRunProps(this);
      else
         System.out.println(this + " unknown default element: " + stub.tag());

      return super.newChild(stub);
      }
   }
