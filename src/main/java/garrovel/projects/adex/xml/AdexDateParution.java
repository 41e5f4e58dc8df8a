/*
 * Carries the DATEPARUTION text of one JUSTIFICATIF element.
 */
package garrovel.projects.adex.xml;

public class AdexDateParution extends AdexCData
{
   public static final String TAG = "DATEPARUTION";

   public AdexDateParution(AdexJustificatif parent)
   {
      super(TAG, parent);
   }

}
