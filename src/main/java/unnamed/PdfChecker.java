/*
 * Accepts a file as PDF only when it has a .pdf or .PDF extension, exists, and its last "%%EOF"
 * marker lies near the end.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.IntPair;

public class PdfChecker
{
  public static boolean isPdf (FileRef f)
  {
    if (!f.hasExtension(".pdf", ".PDF") || !f.exists())
      return false;

    IntPair fb = f.findLast("%%EOF");
    int size = fb.first(-1);
    int eof  = fb.second(-1);

    // the %%EOF marker must lie within the last 256 bytes
    if (size <= 0 || eof <= 0 || size-eof >= 256)
    {
      Log.debug(PdfChecker.class, ".isPDF - poor PDF file: "+f.path()+", size="+size+", eof="+eof);
      return false;
    }

    return true;
  }
}
