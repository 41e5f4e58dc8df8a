/*
 * Runs a background batch in which one timed task syncs PDFs down from and OCD results up to the
 * FTP server, while another converts one local PDF at a time with Dexter. start creates both
 * timers on first use and starts them; stop halts them, and a later start reuses the same timers.
 * The listener field is read on each upload pass, so setting it before or after start both take
 * effect.
 */
package garrovel.projects.adex.insight.dialog;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.dexter.Dexter;
import garrovel.projects.adex.insight.Adex;
import garrovel.projects.adex.insight.FtpSync;

import unnamed.BackgroundTasks;
import unnamed.FileRef;
import unnamed.TaskPool;

/** Simple OCD file converter for batch processing on ADEX FTP documents. */
public class BatchConverter
{
  // .Fields
  // -------------------------------------------------------------------------

  private BackgroundTasks batchTimer = null, convertTimer = null;
  /**
   * convert checks a slot of this single-slot pool before submitting, so no new parse is queued
   * while one is busy.
   */
  private TaskPool     slots = new TaskPool(1);

  private FtpSync sync;
  /**
   * Both timers share this interval of 3000; concurrency selects the slot that convert checks.
   */
  private int interval = 3000, concurrency = 1;
  private boolean deleteSource = false;
  private boolean sendResults = true;

  private FtpBatchListener listener = null;

  // .Constructors
  // -------------------------------------------------------------------------

  public BatchConverter(FtpSync sync)
  { this.sync = sync; }

  // .Methods
  // -------------------------------------------------------------------------

  public BatchConverter setListener(FtpBatchListener listener)
  {
    this.listener = listener;
    return this;
  }

  // ---------------------------------------------------------------------------

  public BatchConverter start()
  {
    // deleteSource is off by default, so the folder cleanup is skipped.
    if (deleteSource) Adex.DexFolder().cleanup();
    if (batchTimer == null) batchTimer = new BackgroundTasks(interval, this::processBatch);
    if (convertTimer == null) convertTimer = new BackgroundTasks(interval, this::convert);
    batchTimer.start();
    convertTimer.start();
    return this;
  }

  private void processBatch()
  {
    // Download comes before upload on each tick.
    sync.downloadPdfs();
    sync.uploadOCD(deleteSource, sendResults, listener);
  }

  // ---------------------------------------------------------------------------

  public void convert()
  {
    try
    {
      if (slots.slot(concurrency).isBusy()) return;

      // Picks the first ".pdf" entry in the local folder; the parse reads its ".pdf_" sibling, and
      // a missing sibling only logs a warning.
      FileRef file = Adex.DexFolder().filter().first(".pdf");
      if (file == null) return;

      if (file.hasSibling(".pdf_"))
      {
        slots.submit(() ->
        {
          // A null parse result counts as a malformed PDF; the source is deleted only on success
          // and only when deleteSource is set.
          if (Dexter.parse(file.sibling(".pdf_"), Adex.DEXTER_PROPS) == null)
            Log.warn(this, ".convert - malformed PDF file: " + file);
          else
          {
            if (deleteSource) file.sibling(".pdf_").delete();
          }
        });
      }
      else
        Log.warn(this, ".convert - file not found: " + file);
    }
    catch (Exception ex)
    { ex.printStackTrace(); }
  }

  // ---------------------------------------------------------------------------

  public synchronized BatchConverter stop()
  {
    // Either timer may still be null if start never ran.
    if (batchTimer != null) batchTimer.stop();
    if (convertTimer != null) convertTimer.stop();
    return this;
  }

  // .Main
  // -------------------------------------------------------------------------

  public static void main(String... args)
  {
    Utils.printDone(Utils.printStart());
  }
}
