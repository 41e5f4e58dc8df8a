/*
 * Carries the JOURNAL text, which is the leading part of a justificatif's edition IDs.
 */
package garrovel.projects.adex.xml;

public class AdexJournal extends AdexCData
{
   public static final String TAG = "JOURNAL";

   public AdexJournal(AdexJustificatif parent)
   {
      super(TAG, parent);
   }

}
