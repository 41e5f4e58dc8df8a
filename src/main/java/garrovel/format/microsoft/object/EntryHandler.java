/*
 * Callback that receives archive entries one at a time for processing.
 */
package garrovel.format.microsoft.object;

import unnamed.ArchiveFile;

public interface EntryHandler {
  public abstract void acceptEntry(ArchiveFile archiveEntry); 
}
