/*
 * Collects the repeated JUSTIFICATIF elements of a FAC. newChild creates a fresh node for each
 * element, and endChild appends it to list. Writing adds no attributes and returns that list as
 * the children, in arrival order.
 */
package garrovel.projects.adex.xml;

import java.util.Collection;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.OCD;

public class AdexJustificatifs extends AdexNode
{
   public static final String TAG = "JUSTIFICATIFS";

   public DocumentList<AdexJustificatif> list = new DocumentList<AdexJustificatif>();

   public AdexJustificatifs(AdexFac fac)
   {
      super(TAG, fac);
   }

   @Override
   public AdexFac parent() { return (AdexFac)parent; }

   @Override
   public XmlChild newChild(XmlReader omd)
   {
      // Makes a new object for each element, unlike the fixed children elsewhere, so every
      // repeated element is kept.
      if(OCD.isTag(omd, AdexJustificatif.TAG)) return new AdexJustificatif(this);
      return null;
   }

   @Override
   public void endChild(XmlChild xo)
   {
      if(xo == null) return;
      if(OCD.isTag(xo, AdexJustificatif.TAG))
      {
         list.add((AdexJustificatif)xo);
      }
   }

   @Override
   public Collection<? extends XmlChild> writeAttributes(XmlWriter xw) { return list; }

   @Override
   public void readAttributes(XmlReader xr) { }
}
