/*
 * Builds the "Process" page of the File ribbon, which merges annotations from chosen files into
 * the open OCD and exports the document to a file with an .ocd extension. The constructor lays out
 * the Swing controls and then fills the sampling and antialias combos through Shared. Export
 * passes this panel, which implements SaveListener, to OCDExportDialog. When saving is called for
 * a page, it reads the rasterize check box and both combos and may rasterize the page's "content"
 * groups. The static WRAP factory is how RibbonFile creates the panel once an environment exists.
 */
package garrovel.ocd.enlighter.ribbon.file;

import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import garrovel.common.gui.icons.CanvasIcon;
import garrovel.common.interfaces.Refreshable;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.OldEnvironment.Wrappable;
import garrovel.ocd.enlighter.dialog.OCDExportDialog;
import garrovel.ocd.enlighter.ribbon.file.icons.IconsFile;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPage.SaveListener;

import unnamed.FileChooser;
import unnamed.FileRef;

public class ProcessPanel extends WrappedPanel implements Refreshable, SaveListener {

    /**
     * RibbonFile.init calls panel(environment) on each factory given to its constructor, so the
     * panel is only built after the environment is ready.
     */
    public static Wrappable WRAP = new Wrappable() {
        @Override
        public WrappedPanel panel(OldEnvironment env) { return new ProcessPanel(env); }
    };


    /**
     * Read in saving through Shared.valueFromPercent, so its item texts must keep the percentage
     * wording that Shared writes.
     */
    protected JComboBox aliasCombo;
    private JButton chooseButton;
    private JCheckBox clearExistingAnnotsCheck;
    private JButton exportButton;
    private JPanel mergePanel;
    private JPanel exportPanel;
    private JLabel aliasLabel;
    private JLabel smpLabel;
    protected JComboBox smpCombo;
    private JCheckBox rasterizeCheck;


    /**
     * The title "OCD Processing" becomes the component name, which Wrapper.title shows in the
     * ribbon header. The scrollable flag true makes Wrapper host the panel in a scrolling
     * PanelWrapper.
     */
    public ProcessPanel(OldEnvironment environment) {
        super(environment, "Process", "OCD Processing", true, new CanvasIcon(IconsFile.class, "process-32.png"));

        initComponents();
        // Must run after initComponents, because the combo fields are still null before it.
        Shared.populateSamplingAndAlias(smpCombo, aliasCombo);
    }



    /**
     * Builds two titled sub-panels and stacks them with GroupLayout: the merge panel sits on top,
     * with an 18-pixel gap above the export panel.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        mergePanel = new JPanel();
        chooseButton = new JButton();
        clearExistingAnnotsCheck = new JCheckBox();
        exportPanel = new JPanel();
        exportButton = new JButton();
        rasterizeCheck = new JCheckBox();
        smpCombo = new JComboBox();
        aliasCombo = new JComboBox();
        smpLabel = new JLabel();
        aliasLabel = new JLabel();

        mergePanel.setBorder(BorderFactory.createTitledBorder("Merge Annotations"));

        chooseButton.setText("Choose File...");
        chooseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseB3ActionPerformed(evt);
            }
        });

        clearExistingAnnotsCheck.setText("Clear existing annotations");
        clearExistingAnnotsCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearExistingAnnotsCheckActionPerformed(evt);
            }
        });

        // Merge panel: the check box sits above the button, and the button stretches to the panel
        // width at a fixed height of 40.
        GroupLayout panel1Layout = new GroupLayout(mergePanel);
        mergePanel.setLayout(panel1Layout);
        panel1Layout.setHorizontalGroup(
            panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panel1Layout.createSequentialGroup()
                        .addComponent(clearExistingAnnotsCheck)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(chooseButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        panel1Layout.setVerticalGroup(
            panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel1Layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addComponent(clearExistingAnnotsCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chooseButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        exportPanel.setBorder(BorderFactory.createTitledBorder("Export OCD"));

        exportButton.setText("Export OCD...");
        exportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportB3ActionPerformed(evt);
            }
        });

        rasterizeCheck.setText("Rasterize Graphics Group");
        rasterizeCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rasterizeCheckActionPerformed(evt);
            }
        });

        smpCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                smpComboActionPerformed(evt);
            }
        });

        aliasCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aliasComboActionPerformed(evt);
            }
        });

        smpLabel.setText("Image sampling");

        aliasLabel.setText("Image antialias");

        GroupLayout panel2Layout = new GroupLayout(exportPanel);
        exportPanel.setLayout(panel2Layout);
        // Export panel, horizontally: the export button is 264 wide and pushed to the trailing
        // edge. Each label is followed by its combo, which is 180 or 182 wide.
        panel2Layout.setHorizontalGroup(
            panel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, panel2Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE))
                    .addGroup(panel2Layout.createSequentialGroup()
                        .addGroup(panel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(panel2Layout.createSequentialGroup()
                                .addComponent(smpLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(smpCombo, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))
                            .addComponent(rasterizeCheck)
                            .addGroup(panel2Layout.createSequentialGroup()
                                .addComponent(aliasLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(aliasCombo, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Top to bottom: rasterize check box, sampling row, antialias row, export button (40
        // high). Each row is baseline-aligned, so the label text lines up with the combo text.
        panel2Layout.setVerticalGroup(
            panel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel2Layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addComponent(rasterizeCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(panel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(smpCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(smpLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(panel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(aliasLabel)
                    .addComponent(aliasCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The inner group is not resizable while both sub-panels may grow to Short.MAX_VALUE. Both
        // therefore take the group's width and line up at the same width, with at least 68 pixels
        // left after them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(exportPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mergePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(68, Short.MAX_VALUE))
        );
        // The stack starts flush at the top, and at least 97 pixels remain below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(mergePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(exportPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(97, Short.MAX_VALUE))
        );
    }


    /**
     * The check box is read when the files are chosen, not when it is clicked. If showOpen returns
     * false, no import starts.
     */
    final void chooseB3ActionPerformed(ActionEvent e) {
        FileChooser fileChooser = new FileChooser();
        fileChooser.multiSelect();
        if (fileChooser.showOpen())
            new ImportAnnotationProgress("Merging OCD Files", this, env, env.ocd, clearExistingAnnotsCheck.isSelected(), fileChooser.chosenFiles());
    }


    final void clearExistingAnnotsCheckActionPerformed(ActionEvent e) {
        
    }


    /**
     * The chooser opens at the current document's file path. If the dialog is not confirmed,
     * result stays null and no export dialog opens.
     */
    final void exportB3ActionPerformed(ActionEvent e) {
        String name = env.document().filePath();
        FileChooser fileChooser = new FileChooser(env.gui, name);
        String result = null;
        if (fileChooser.showNamed("Export")) {
            result = FileRef.withExtension(fileChooser.chosenFile().getAbsolutePath(), ".ocd");
        }

        if (result != null)
            new OCDExportDialog(this, env, result, this);
    }


    final void rasterizeCheckActionPerformed(ActionEvent e) {
        
    }


    final void smpComboActionPerformed(ActionEvent e) {
        
    }


    final void aliasComboActionPerformed(ActionEvent e) {
    
    }


    /**
     * Does nothing unless rasterizing is checked. With the default selections (index 2 and index
     * 1) it rasterizes at sampling 2.0 and aliasing 2.0.
     */
    @Override
    public void saving(OCDPage page) {
        if (rasterizeCheck.isSelected()) {
            // Called before content is read, so the groups can be walked.
            page.ensureInMemory();
            float sampling = Shared.valueFromPercent(smpCombo);
            float aliasing = Shared.valueFromPercent(aliasCombo);

            // Only groups looked up under "content" are rasterized. The last two arguments are
            // always false and null.
            for (OCDGroup cg : page.content().groups("content"))
                cg.rasterize(sampling, aliasing, false, null);
        }
    }


    /**
     * Wrapper.refresh reaches this on every tab or ribbon selection; this panel has nothing to
     * reload.
     */
    @Override
    public void refresh() {}


}
