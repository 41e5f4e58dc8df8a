/*
 * Runs the export as a background task: its process step writes the document and its done step
 * closes the dialog. The constructor shows the dialog and starts the task. process builds an
 * OCDWriter subclass that tells the save listener about each page and moves the progress bar as
 * pages are written. It stores that writer in a field so the cancel button can reach it during the
 * write.
 */
package garrovel.ocd.enlighter.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JProgressBar;

import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

import unnamed.BackgroundTask;
import unnamed.BaseDialog;
import unnamed.TaskListener;

/**
 * Writes the environment's document to another .ocd file in the background, each page handed to
 * the save listener before it is written, with a progress bar and a cancel button.
 */
@SuppressWarnings("serial")
public class OCDExportDialog extends BaseDialog implements TaskListener<OCDPage> {

  private final OldEnvironment env;
  private final String path;
  private final OCDPage.SaveListener listener;
  private final JProgressBar progressBar = new JProgressBar(0, 1000);
  private OCDWriter writer;

  public OCDExportDialog(Component parent, OldEnvironment env, String path, OCDPage.SaveListener listener) {
    super(parent, "Export - " + path, true);
    this.env = env;
    this.path = path;
    this.listener = listener;
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> {
      // Until process has made the writer, pressing Cancel does nothing.
      if (writer != null) writer.cancel();
    });
    panel().addSouth(cancel);
    progressBar.setStringPainted(true);
    progressBar.setPreferredSize(new Dimension(440, 30));
    panel().addCenter(progressBar);
    pack();
    display();
    new BackgroundTask<>(this);
  }

  @Override
  public void process(BackgroundTask task, OCDPage... pages) {
    // The close button stays off while writing; done turns it back on.
    disableCloseButton();
    final OCDDocument document = env.document();
    if (document == null) return;
    writer = new OCDWriter(document, new File(path)) {
      @Override
      public boolean process(OCDPage page) {
        if (listener != null) listener.saving(page);
        // Every page is accepted; the hook only tells the listener.
        return true;
      }

      @Override
      public void pageWritten(OCDPage page) {
        // The bar runs from 0 to 1000, so page 3 of 8 gives 3 * 1000 / 8 = 375 in integer
        // division.
        progressBar.setValue(page.number() * 1000 / document.nbOfPages());
        progressBar.setString("Page " + page.number() + "/" + document.nbOfPages());
      }
    };
    writer.write();
  }

  @Override
  public void done(BackgroundTask task, OCDPage... results) {
    enableCloseButton();
    // The window title is set again from the document's file name.
    if (env.document() != null) env.gui.setTitleFilename(env.document().fileName());
    close();
  }

}
