/*
 * Maps the ANNONCE element to exactly one title node and one text node. Both are created with the
 * parent and reused while reading, and they are written back title first.
 */
package garrovel.projects.adex.xml;

import java.util.Collection;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;

public class AdexAnnonce extends AdexNode
{
   public static final String TAG = "ANNONCE";

   public AdexAnnonceTitre titre = new AdexAnnonceTitre(this);
   public AdexAnnonceTexte texte = new AdexAnnonceTexte(this);

   public AdexAnnonce(AdexFac fac)
   {
      super(TAG, fac);
   }

   @Override
   public XmlChild newChild(XmlReader omd)
   {
      // Returns the field already built for a TITRE or TEXTE tag, so a repeated tag is read into
      // the same object again. Other tags yield null.
      switch(omd.tag())
      {
         case AdexAnnonceTitre.TAG: return titre;
         case AdexAnnonceTexte.TAG: return texte;
         default: return null;
      }
   }

   @Override
   public void endChild(XmlChild xo) { if(xo == null) {} }

   @Override
   public Collection<? extends XmlChild> writeAttributes(XmlWriter xw)
   {
      return new DocumentList<AdexNode>(titre, texte);
   }
}
