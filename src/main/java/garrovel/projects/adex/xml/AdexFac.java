/*
 * Models one FAC element with four fixed child nodes and a numordre attribute. newChild hands back
 * the same child objects, so parsing fills them in place and endChild has nothing to collect.
 * Writing emits numordre and then the children in the order reference, type, annonce,
 * justificatifs.
 */
package garrovel.projects.adex.xml;

import java.util.Collection;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;

public class AdexFac extends AdexNode
{
   public static final String TAG = "FAC";

   public AdexReference reference = new AdexReference(this);
   public AdexTypeAnnonce typeAnnonce = new AdexTypeAnnonce(this);
   public AdexAnnonce annonce = new AdexAnnonce(this);
   public AdexJustificatifs justificatifs = new AdexJustificatifs(this);
   public String numordre = "";

   public AdexFac(AdexDoc doc)
   {
      super(TAG, doc);
   }

   @Override
   public AdexDoc parent() { return (AdexDoc)parent; }

   @Override
   public XmlChild newChild(XmlReader omd)
   {
      switch(omd.tag())
      {
         case AdexReference.TAG: return reference;
         case AdexTypeAnnonce.TAG: return typeAnnonce;
         case AdexAnnonce.TAG: return annonce;
         case AdexJustificatifs.TAG: return justificatifs;
         default: return null;
      }
   }

   @Override
   public void endChild(XmlChild xo) { if(xo == null) {} }

   @Override
   public Collection<? extends XmlChild> writeAttributes(XmlWriter xw)
   {
      xw.writeAttribute("numordre", numordre);
      return new DocumentList<AdexNode>(reference, typeAnnonce, annonce, justificatifs);
   }
   @Override
   public void readAttributes(XmlReader xr)
   {
      // A missing attribute resets numordre to empty rather than keeping an earlier value.
      numordre = xr.value("numordre", "");
   }
}
