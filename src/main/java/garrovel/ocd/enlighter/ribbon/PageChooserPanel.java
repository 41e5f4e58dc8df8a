/*
 * Lets the user pick pages of a document (all of them, a preset of even or odd pages with optional
 * first and last exclusion, or a typed list of numbers and ranges) and runs a Handler over them.
 * The Process button resets the stop tracker and hands selectedPages to a BackgroundTask with this
 * panel as its listener. process then calls handlePage for each page while advancing the progress
 * bar. done re-enables the controls, calls handlePageDone, reports success or failure and closes
 * the dialog, with the failed flag carrying the outcome between the two. refresh keeps only the
 * inputs of the chosen range mode enabled.
 */
package garrovel.ocd.enlighter.ribbon;

import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;

import garrovel.common.collection.DocumentList;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

import unnamed.BackgroundTask;
import unnamed.BaseDialog;
import unnamed.TaskListener;
import unnamed.Tracker;

/**********************************************************************************************************************
 * This panel lets the user choose a page range (all pages, preset even/odd pages, or defined page ranges)
 *  and passes each selected page to a handler for processing.
 *********************************************************************************************************************/

@SuppressWarnings("unused")
public class PageChooserPanel extends JPanel implements TaskListener<OCDPage> {
  /**
   * Checked before each page; reset on every start so an earlier stop does not cancel the next
   * run.
   */
  protected Tracker stopProcess = new Tracker();
  /**
   * Progress bar maximum; each finished page advances the bar by its share of this range.
   */
  private int MAX_STEP = 10000;
  private OCDDocument ocd;
  private BaseDialog dialog;
  private Handler handler;
  /**
   * Set by process and read by done; volatile so the value is visible if the two run on different
   * threads.
   */
  private volatile boolean failed;
  private JRadioButton allPagesRadio;
  private JRadioButton definedPagesRadio;
  private JLabel definedRangeLabel;
  private JCheckBox evenCheck;
  private JCheckBox firstPageCheck;
  private JCheckBox lastPageCheck;
  private JCheckBox oddCheck;
  private JTextField pagesTextField;
  private JRadioButton presetPagesRadio;
  private JProgressBar progressBar;
  private JPanel rangePanel;
  private ButtonGroup rangeRadioGroup;
  private JButton startButton;
  private ButtonGroup typeRadioGroup;

  /**
   * handlePage is called once per selected page, in order, from process. handlePageDone is called
   * once from done, before the result message. An exception from handlePage ends the loop and
   * marks the run failed.
   */
  public interface Handler {
    void handlePage(PageChooserPanel panel, OCDPage page);
    void handlePageDone(PageChooserPanel panel);
  }

  /******************************************************************************************************************
   * Creates new form PageChooser
   *****************************************************************************************************************/

  public PageChooserPanel() {
    // Leaves document, dialog and handler null; selectedPages, process, done and close use the
    // document or dialog, so a working panel needs the three-argument form.
    this(null,null, null);
  }

  public PageChooserPanel(BaseDialog dialog, OCDDocument pagesDocument, Handler handler) {
    ocd = pagesDocument;
    this.handler = handler;
    this.dialog = dialog;

    // Creates the controls that the next lines and refresh configure, so it has to run first.
    initComponents();
    progressBar.setMaximum(MAX_STEP);

    progressBar.setStringPainted(true);
    // Sets the initial enabled states; with All Pages selected by default, the preset checkboxes
    // and the text field start disabled.
    refresh();
  }

  /******************************************************************************************************************
   * Process the document and retrieve the page list depending the information passed.
   *
   * @return the pages
   *****************************************************************************************************************/

  public OCDPage[] selectedPages() {
    if (allPagesRadio.isSelected()) {
      // Returns the page handler's array as is, without filtering.
      return ocd.pageHandler.array();
    }

    if (presetPagesRadio.isSelected()) {
      OCDPage[] pages = ocd.pageHandler.array();
      DocumentList<OCDPage> p = new DocumentList<>();
      boolean evens = evenCheck.isSelected();
      boolean odds = oddCheck.isSelected();
      // Indices are zero-based: Exclude Front starts at index 1 and Exclude Back stops before the
      // last index.
      int from = firstPageCheck.isSelected() ? 1: 0;
      int to = lastPageCheck.isSelected() ? pages.length - 1: pages.length;

      for(int i = from; i < to; i++) {
        // pn is 0 for even page numbers (index 1 is page 2). For 5 pages with Even Pages and
        // Exclude Front, i runs from 1 to 4 and keeps pages 2 and 4; with neither Even nor Odd
        // checked the result is empty.
        int pn = (i + 1) % 2;
        if (evens && pn == 0 || odds && pn != 0) {
          p.add(pages[i]);
        }
      }
      return p.toArray(new OCDPage[0]);
    }

    if (definedPagesRadio.isSelected()) {
      OCDPage[] pages = ocd.pageHandler.array();
      DocumentList<OCDPage> p = new DocumentList<>();
      // The field is split on commas; an entry containing a dash is an inclusive one-based range,
      // anything else a single page number. A blank field or a non-numeric entry makes
      // Integer.parseInt throw NumberFormatException.
      for(String page : pagesTextField.getText().trim().split(",")) {
        if (page.contains("-")) {
          String[] ranges = page.trim().split("-");
          int from = Integer.parseInt(ranges[0].trim());
          int to = Integer.parseInt(ranges[1].trim());
          // Numbers outside 1 to the page count are skipped; with 10 pages, "1,5-8,14,16" yields
          // pages 1, 5, 6, 7 and 8. A range written high to low, such as 8-5, adds nothing.
          for(int i = from; i <= to; i++) {
            if (i-1 >= 0 && i-1 < pages.length) { p.add(pages[i-1]); }
          }
        } else {
          int pp = Integer.parseInt(page.trim());
          if (pp-1 >= 0 && pp-1 < pages.length) { p.add(pages[pp-1]); }
        }
      }
      return p.toArray(new OCDPage[0]);
    }

    // Reached only if none of the three range radios is selected.
    return new OCDPage[0];
  }

  /******************************************************************************************************************
   * Process
   *
   * @param pages
   *****************************************************************************************************************/
  @Override
  public void process(BackgroundTask task, OCDPage... pages) {
    // Closing and restarting are blocked while pages are processed; done turns them back on.
    dialog.disableCloseButton();
    failed = false;
    startButton.setEnabled(false);
    rangePanel.setEnabled(false);
    progressBar.setString("Starts processing " + pages.length + " page(s)");
    if (handler != null) {
      try {
        // This loop checks the stop flag only before each page, so a stop takes effect between
        // pages.
        for(int i = 0; i < pages.length && !stopProcess.isTrue(); i++) {
          handler.handlePage(this, pages[i]);
          // With 4 pages the bar reads 2500, 5000, 7500 and 10000 after each page; an empty page
          // array skips the loop, so the division never runs with zero.
          progressBar.setValue((i + 1) * MAX_STEP / pages.length);
          progressBar.setString("Processing page " + (i + 1) + "/" + pages.length);

        }
      } catch(Exception e) {
        // Any exception from the handler ends the loop; pages after the failing one are not
        // handled.
        failed = true;
        e.printStackTrace();
      }
    }
    rangePanel.setEnabled(false);
    // Without a handler nothing is processed, failed stays false, and the label still reads done.
    progressBar.setString(failed ? "Processing Failed" : "Processing Done");
  }

  /******************************************************************************************************************
   * Done
   *
   * @param pages
   *****************************************************************************************************************/
  @Override
  public void done(BackgroundTask task, OCDPage... pages) {
    // Re-enables what process disabled, lets the handler finish up, shows a message matching the
    // failed flag, then closes the dialog.
    dialog.enableCloseButton();
    startButton.setEnabled(true);
    rangePanel.setEnabled(true);
    if (handler != null) {
      handler.handlePageDone(this);
    }
    if (failed) {
      BaseDialog.showMessageDialog(this, null, "OCD Pages Processing Failed", "An error stopped processing; some pages were not processed");
    } else {
      BaseDialog.showMessageDialog(this, null, "OCD Pages Processed", "OCD pages have been processed successfuly");
    }
    close();
  }

  /******************************************************************************************************************
   * Closes the dialog this panel lies in
   *****************************************************************************************************************/
  public void close() {
    dialog.close();
  }

  /******************************************************************************************************************
   * refresh
   *****************************************************************************************************************/

  public final void refresh() {
    // Preset checkboxes are enabled only with Preset Pages chosen, and the text field only with
    // Defined Pages chosen. Being final, it cannot be overridden, so the constructor's call always
    // runs this version.
    if (presetPagesRadio.isSelected()) {
      evenCheck.setEnabled(true);
      oddCheck.setEnabled(true);
      firstPageCheck.setEnabled(true);
      lastPageCheck.setEnabled(true);
    } else {
      evenCheck.setEnabled(false);
      oddCheck.setEnabled(false);
      firstPageCheck.setEnabled(false);
      lastPageCheck.setEnabled(false);
    }

    if (definedPagesRadio.isSelected()) {
      pagesTextField.setEnabled(true);
    } else {
      pagesTextField.setEnabled(false);
    }
  }

  /******************************************************************************************************************
   * Initlialize components Note: This method is called from within the constructor to initialize the form.
   *****************************************************************************************************************/
  private void initComponents() {

    // Builds every control and lays them out with GroupLayout; it must run before any control
    // field is used.
    typeRadioGroup = new ButtonGroup();
    rangeRadioGroup = new ButtonGroup();
    startButton = new JButton();
    progressBar = new JProgressBar();
    rangePanel = new JPanel();
    evenCheck = new JCheckBox();
    oddCheck = new JCheckBox();
    firstPageCheck = new JCheckBox();
    lastPageCheck = new JCheckBox();
    presetPagesRadio = new JRadioButton();
    definedPagesRadio = new JRadioButton();
    pagesTextField = new JTextField();
    allPagesRadio = new JRadioButton();
    definedRangeLabel = new JLabel();

    startButton.setText("Process");
    startButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        startButtonActionPerformed(evt);
      }
    });

    rangePanel.setBorder(BorderFactory.createTitledBorder("Page Processing Range"));

    evenCheck.setText("Even Pages");

    oddCheck.setText("Odd Pages");

    firstPageCheck.setText("Exlude Front");

    lastPageCheck.setText("Exclude Back");
    lastPageCheck.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        lastPageCheckActionPerformed(evt);
      }
    });

    // Adding the three range radios to one group makes them mutually exclusive.
    rangeRadioGroup.add(presetPagesRadio);
    presetPagesRadio.setText("Preset Pages");
    presetPagesRadio.addChangeListener(new javax.swing.event.ChangeListener() {
      @Override
      public void stateChanged(javax.swing.event.ChangeEvent evt) {
        presetPagesRadioStateChanged(evt);
      }
    });
    presetPagesRadio.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        presetPagesRadioActionPerformed(evt);
      }
    });

    rangeRadioGroup.add(definedPagesRadio);
    definedPagesRadio.setText("Defined Pages");
    definedPagesRadio.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        definedPagesRadioActionPerformed(evt);
      }
    });

    pagesTextField.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        pagesTextFieldActionPerformed(evt);
      }
    });

    rangeRadioGroup.add(allPagesRadio);
    allPagesRadio.setSelected(true);
    allPagesRadio.setText("All Pages");
    allPagesRadio.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        allPagesRadioActionPerformed(evt);
      }
    });

    // Shows the syntax selectedPages parses: single numbers and dash ranges separated by commas.
    definedRangeLabel.setText("example:  1,5-8,14,16");

    // Horizontally: the Preset and Defined radios share a column, then the text field (preferred
    // width 277) sits above the Even, Odd and Exclude Front row, then Exclude Back and the example
    // label, with All Pages on its own line. Vertically: All Pages, the preset row, then the
    // defined row, separated by 18-pixel gaps.
    GroupLayout rangePanelLayout = new GroupLayout(rangePanel);
    rangePanel.setLayout(rangePanelLayout);
    rangePanelLayout.setHorizontalGroup(rangePanelLayout
        .createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(rangePanelLayout
            .createSequentialGroup()
            .addGroup(rangePanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(rangePanelLayout
                    .createSequentialGroup()
                    .addGroup(
                        rangePanelLayout
                            .createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(presetPagesRadio)
                            .addComponent(definedPagesRadio)).addGap(33, 33, 33)
                    .addGroup(rangePanelLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(pagesTextField, GroupLayout.PREFERRED_SIZE, 277,
                            GroupLayout.PREFERRED_SIZE)
                        .addGroup(rangePanelLayout
                            .createSequentialGroup()
                            .addComponent(evenCheck)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(oddCheck)
                            .addGap(18, 18, 18).addComponent(firstPageCheck)))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(rangePanelLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lastPageCheck)
                        .addComponent(definedRangeLabel))).addComponent(allPagesRadio))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    rangePanelLayout
        .setVerticalGroup(rangePanelLayout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rangePanelLayout
                .createSequentialGroup()
                .addContainerGap()
                .addComponent(allPagesRadio)
                .addGap(18, 18, 18)
                .addGroup(rangePanelLayout
                    .createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(presetPagesRadio)
                    .addComponent(evenCheck)
                    .addComponent(oddCheck)
                    .addComponent(firstPageCheck)
                    .addComponent(lastPageCheck))
                .addGap(18, 18, 18)
                .addGroup(rangePanelLayout
                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(
                        rangePanelLayout
                            .createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(pagesTextField, GroupLayout.PREFERRED_SIZE, 24,
                                GroupLayout.PREFERRED_SIZE)
                            .addComponent(definedRangeLabel, GroupLayout.PREFERRED_SIZE, 24,
                                GroupLayout.PREFERRED_SIZE)).addComponent(definedPagesRadio))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    // The range panel sits above a row holding the Process button and a progress bar that
    // stretches to fill the width.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout
        .setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                layout
                    .createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addGroup(
                        layout
                            .createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(rangePanel, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(
                                layout
                                    .createSequentialGroup()
                                    .addComponent(startButton)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(progressBar, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGap(0, 0, Short.MAX_VALUE)));
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
        GroupLayout.Alignment.TRAILING,
        layout
            .createSequentialGroup()
            .addGap(0, 0, 0)
            .addComponent(rangePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(
                layout
                    .createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(startButton, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE)
                    .addComponent(progressBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)).addGap(0, 0, Short.MAX_VALUE)));
  }

  final void lastPageCheckActionPerformed(ActionEvent evt) { }

  /**
   * Each range radio refreshes the enabled states so only its own inputs accept changes.
   */
  final void presetPagesRadioActionPerformed(ActionEvent evt) {
    refresh();
  }

  final void presetPagesRadioStateChanged(ChangeEvent evt) { }

  final void definedPagesRadioActionPerformed(ActionEvent evt) {
    refresh();
  }

  final void allPagesRadioActionPerformed(ActionEvent evt) {
    refresh();
  }

  final void pagesTextFieldActionPerformed(ActionEvent evt) { }

  /**
   * Resets the stop flag and starts a BackgroundTask on the pages chosen now; an exception from
   * selectedPages, such as a bad page entry, surfaces here before the task is constructed.
   */
  final void startButtonActionPerformed(ActionEvent evt) {
    stopProcess.reset();
    new BackgroundTask<>(this, selectedPages());
  }

}
