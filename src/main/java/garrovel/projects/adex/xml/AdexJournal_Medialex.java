/*
 * Carries the JOURNAL_MEDIALEX text of one JUSTIFICATIF element; it is not used in edition IDs.
 */
package garrovel.projects.adex.xml;

public class AdexJournal_Medialex extends AdexCData
{
   public static final String TAG = "JOURNAL_MEDIALEX";

   public AdexJournal_Medialex(AdexJustificatif parent)
   {
      super(TAG, parent);
   }

}
