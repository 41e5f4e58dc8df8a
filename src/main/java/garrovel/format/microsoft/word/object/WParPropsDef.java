/*
 * Parses a w:pPrDefault element. A w:pPr child is handed a new WParProps to parse; any other child
 * is printed to standard output and then passed on to super.newChild.
 */
package garrovel.format.microsoft.word.object;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;

public class WParPropsDef extends MsEntry
   {
   public WParPropsDef(MsNode up)
      {
      super("w:pPrDefault",up);
      }

   @Override public XmlChild newChild(XmlReader stub)
      {
      if (stub.hasTag("w:pPr"))
         return new WParProps(this);
      else
         System.out.println(this + " unknown default element: " + stub.tag());

      return super.newChild(stub);
      }
   }
