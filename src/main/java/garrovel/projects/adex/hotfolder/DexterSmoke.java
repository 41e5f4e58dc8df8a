/*
 * Opens a fixed PDF by name through Dexter with Adex.DEXTER_PROPS and closes it at once.
 */
package garrovel.projects.adex.hotfolder;

import garrovel.dexter.Dexter;
import garrovel.projects.adex.insight.Adex;

import unnamed.FileRef;

public class DexterSmoke
{
    public static void run(String... argv)
    {
        Dexter.open(FileRef.fromName("TEBO-20200807.pdf"), Adex.DEXTER_PROPS).close();
    }
}
