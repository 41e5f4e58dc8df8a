/*
 * Holds the TITRE character data inside an ANNONCE element.
 */
package garrovel.projects.adex.xml;

public class AdexAnnonceTitre extends AdexCData
{
   public static final String TAG = "TITRE";

   public AdexAnnonceTitre(AdexAnnonce parent)
   {
      super(TAG, parent);
   }

}
