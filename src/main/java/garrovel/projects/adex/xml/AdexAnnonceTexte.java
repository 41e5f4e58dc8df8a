/*
 * Holds the TEXTE character data inside an ANNONCE element.
 */
package garrovel.projects.adex.xml;

public class AdexAnnonceTexte extends AdexCData
{
   public static final String TAG = "TEXTE";

   public AdexAnnonceTexte(AdexAnnonce parent)
   {
      super(TAG, parent);
   }

}
