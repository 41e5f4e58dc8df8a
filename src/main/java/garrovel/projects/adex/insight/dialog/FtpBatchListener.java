package garrovel.projects.adex.insight.dialog;

import unnamed.FileRef;

/** Listener for the FTP batch processing. */
public interface FtpBatchListener
{
  /**
   * Called once for each page file the batch has uploaded.
   */
  void ftpBatched(FileRef pageFile);
}
