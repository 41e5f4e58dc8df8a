/*
 * Carries the REFERENCE text of one FAC element.
 */
package garrovel.projects.adex.xml;

public class AdexReference extends AdexCData
{
   public static final String TAG = "REFERENCE";

   public AdexReference(AdexFac parent)
   {
      super(TAG, parent);
   }
}
