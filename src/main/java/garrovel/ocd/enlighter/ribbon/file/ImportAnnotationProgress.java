/*
 * Merges the annotations of other .ocd files into the target document and saves it to its own
 * path, showing progress in a modal dialog. The constructor builds and shows the progress bar and
 * then starts a BackgroundTask with this dialog as its listener. process opens the source files,
 * then drives an OCDWriter whose per-page callback copies the annotations of the page with the
 * same number in each source, and whose pageWritten callback moves the bar. done re-enables
 * closing, closes the dialog and reports the save.
 */
package garrovel.ocd.enlighter.ribbon.file;

import java.awt.Component;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JProgressBar;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ItemList;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

import unnamed.BackgroundTask;
import unnamed.BaseDialog;
import unnamed.FileRef;
import unnamed.TaskListener;

public class ImportAnnotationProgress extends BaseDialog implements TaskListener {

    /**
     * This is the bar's resolution: page 3 of 12 shows 3*10000/12 = 2500.
     */
    int MAX_STEP = 10000;

    private OldEnvironment env;
    private OCDDocument ocd;
    private FileRef[] files;

    private ItemList<OCDPage> remastered = new ItemList<OCDPage>();

    boolean clearAnnots = true;

    public ImportAnnotationProgress(String name, Component parent, OldEnvironment env, OCDDocument ocd, boolean clearAnnots, FileRef[] files) {
        super(parent, name, true, new JComponent[]{});

        this.env = env;
        this.ocd = ocd;
        this.clearAnnots = clearAnnots;
        this.files = files;

        initComponents();
        progressBar.setMaximum(MAX_STEP);
        progressBar.setStringPainted(true);

        refresh();
        display();

        // Started last, so progressBar exists and the dialog is visible before the task's
        // callbacks use them.
        new BackgroundTask<>(this);
    }

    @Override
    public void process(BackgroundTask s, Object... arg) {
        // Closing stays disabled for the whole merge and write; done enables it again.
        disableCloseButton();

        final DocumentList<OCDDocument> docs = new DocumentList<OCDDocument>();
        for (FileRef file : files) {
            // Only files with an .ocd extension are opened, and any file whose open returns null
            // is skipped without notice.
            if (file.hasExtension(".ocd")) {
                OCDDocument doc = OCDDocument.open(file);
                if (doc != null) docs.add(doc);
            }
        }

        // With no target document the sources are still opened, but nothing is written.
        if (ocd != null) {

            remastered.clear();

            // The writer targets the document's own file path, so the document is rewritten in
            // place.
            new OCDWriter(ocd, new File(ocd.filePath())) {
                @Override
                public boolean process(OCDPage page) {

                    // Pages are matched by number, so page n of each source feeds page n of the
                    // target.
                    int pnb = page.number();

                    // With clearAnnots on, the page's own annotations are cleared once, before
                    // those of the first source document are added.
                    if (clearAnnots && docs.isPopulated()) page.annotations().clear();
                    for (OCDDocument d : docs) {
                        OCDPage pg = d.getPage(pnb);
                        // A source document with fewer pages adds nothing to the pages it lacks.
                        if (pg == null) continue;
                        // Each source page is loaded only while its annotations are copied and is
                        // freed at once afterwards.
                        pg.ensureInMemory();

                        for (OCDAnnot a : pg.annotations()) {
                            Log.debug(this, " - adding annot: " + a.sticker());
                            page.annotations().addAnnotation(a);
                        }
                        pg.freeFromMemory();
                    }

                    return true;
                }

                @Override
                public void pageWritten(OCDPage page) {

                    // Multiplying before dividing keeps the integer result from truncating to 0 on
                    // early pages.
                    progressBar.setValue(
                            page.number() * MAX_STEP / ocd.pageHandler.nbOfPages()
                    );

                    progressBar.setString(
                            "Saving document - page "
                                    + page.number() + "/" + page.nbOfPages());

                    // The written target page is freed too, so pages do not pile up in memory
                    // during the save.
                    page.freeFromMemory();
                }
            }.write();

            progressBar.setString("Files merged " + ocd.filePath());
        }
    }

    @Override
    public void done(BackgroundTask s, Object... arg) {
        enableCloseButton();
        // Title and message use env.document(), not ocd; with none open nothing was saved.
        if (env.document() != null) env.gui.setTitleFilename(env.document().fileName());
        close();

        if (env.document() != null) BaseDialog.showMessageDialog(this, null,
                "OCD File Saved", "OCD File Saved: " + env.document().fileName());
    }

    public final void refresh() {
    }

    /**
     * The bar fills the dialog's width, with a preferred size of 600 by 40 that can grow.
     */
    private void initComponents() {

        progressBar = new JProgressBar();

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(progressBar, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(progressBar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
        );
    }


    JProgressBar progressBar;

}
