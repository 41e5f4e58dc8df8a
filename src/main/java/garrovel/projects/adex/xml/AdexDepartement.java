/*
 * Carries the DEPARTEMENT text of one JUSTIFICATIF element.
 */
package garrovel.projects.adex.xml;

public class AdexDepartement extends AdexCData
{
   public static final String TAG = "DEPARTEMENT";

   public AdexDepartement(AdexJustificatif parent)
   {
      super(TAG, parent);
   }

}
