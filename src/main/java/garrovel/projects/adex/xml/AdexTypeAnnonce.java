/*
 * Carries the TYPEANNONCE text of one FAC element.
 */
package garrovel.projects.adex.xml;

public class AdexTypeAnnonce extends AdexCData
{
   public static final String TAG = "TYPEANNONCE";

   public AdexTypeAnnonce(AdexFac parent)
   {
      super(TAG, parent);
   }
}
