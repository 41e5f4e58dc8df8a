/*
 * Modal dialog that collects a project name, a workspace directory and a source file for each
 * Project item, checks them, and copies the chosen files into a new project directory.
 * Package-private state is shared with the listener classes. itemsByPath maps each browsed path to
 * its item, importFlags records which items are imported, and directory plus projectName give the
 * target path workspace/name. Create runs checkInputs, then createProject, which copies each file
 * and hands the name, files and items to the owner's onProjectCreated. Enabled items are imported
 * from the start; disabled ones only once their import box is ticked.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

import garrovel.common.graphics.Color3;

public class NewProjectDialog extends BaseDialog {

    private TextLabel workspaceLabel;
    private TextLabel directoryField;

    /**
     * Value returned by isCreated: false after cancel, otherwise whatever createProject returned.
     */
    boolean created;
    CheckedTextField nameField;
    /**
     * Only FileBrowseListener fills this map, using full paths as keys. An item that was never
     * browsed has no entry, so both checking and copying skip it.
     */
    HashMap<String, Project> itemsByPath = new HashMap<String, Project>();
    /**
     * Enabled items get true while their rows are built. A disabled item gets an entry only once
     * its import box is toggled, and createProject treats a missing entry as not imported.
     */
    HashMap<Project, Boolean> importFlags = new HashMap<Project, Boolean>();
    ProjectChooserDialog owner;

    private HashMap<String, TextLabel> fieldsByKey = new HashMap<String, TextLabel>();
    private FontFile font;
    String projectName = "";
    /**
     * Starts as DEFAULT_DIR with its last character dropped. This is the workspace, and
     * projectName is appended to it to form the target directory.
     */
    String directory = FileRef.DEFAULT_DIR.substring(0, FileRef.DEFAULT_DIR.length() - 1);

    private static final String NONE_TEXT = "<none>";

    public NewProjectDialog(ProjectChooserDialog dialog, final Project[] items) {
        super(dialog, "Create new project", null);

        owner = dialog;
        // A null or empty array falls back to one enabled OCD item, so the dialog always has at
        // least one row.
        Project[] allItems = (items != null && items.length > 0) ? items : new Project[] {
            new Project("OCD format", true)
        };

        int width = 450;
        int rowHeight = 75;
        int projectRows = allItems.length;

        // Height grows by 75 pixels for each item row; two items give 275 + 150 = 425.
        setPreferredSize(new Dimension(width, 275 + rowHeight * projectRows));

        font = new FontFile(getFont()).derive();

        addWindowListener(new NewProjectWindowListener(this));

        Panel mainPanel = new Panel();
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        mainPanel.add(createNameSection());
        mainPanel.add(Box.createVerticalStrut(10));

        for (final Project item : allItems) {
            Panel itemRow = createItemRow(item);

            mainPanel.add(itemRow);
            mainPanel.add(Box.createVerticalStrut(10));
        }

        mainPanel.add(createButtonPanel());

        panel().add(mainPanel);

        // Must come after createNameSection has built workspaceLabel and directoryField, because
        // setProjectPath writes to both.
        setProjectPath(directory, "");

        setModal(true);
        setResizable(false);
    }

    final void markCancelled() {
        created = false;
    }

    public boolean isCreated() {
        return created;
    }

    /**
     * Collects every problem first, then shows them all in one error dialog and returns false if
     * there were any. The name must not be blank and the target directory must not exist yet. At
     * least one enabled item needs a browsed path. Each browsed file must exist unless its item is
     * flagged as not imported.
     */
    final boolean checkInputs() {

        // Reads the target path shown in directoryField, that is workspace/name.
        String dir = directoryField.getText();
        ArrayList<String> messages = new ArrayList<String>();

        if (projectName.trim().length() == 0)
            messages.add("The project name is undefined.");
        else {
            FileRef dirFile = new FileRef(dir);
            if (dirFile.exists())
                messages.add("The directory (or file) '" + projectName + "' already exists.");
        }

        boolean docItemSet = false;

        for (String file : itemsByPath.keySet()) {
            Project item = itemsByPath.get(file);

            // Only enabled items meet the mandatory-file rule; a file browsed for a disabled item
            // does not count.
            if (item.isEnabled() && (file != null && !file.isEmpty())) {
                docItemSet = true;
            }

            // A false flag means the import box is unticked, so that file is not checked. Items
            // with no flag are still checked.
            if (importFlags.containsKey(item) && !importFlags.get(item).booleanValue()) {
                continue;
            }

            checkFile(file, messages, "document", fieldsByKey.get(item.getName()));
        }

        if (!docItemSet) {
            messages.add("A mandatory file has not been specified");
        }

        if (messages.size() > 0) {

            // Each message goes on its own CRLF-terminated line prefixed with " - ", for example "
            // - The project name is undefined.".
            String msg = "The project can not be created because of the following errors:\r\n";

            for (String str : messages) {
                msg = msg + " - " + str + "\r\n";
            }

            DialogUtils.showError(this, "Error", msg, null);
            return false;
        }

        return true;
    }

    /**
     * Copies every browsed file into the target directory, sets each item's active flag from
     * importFlags, and passes the project to the owner. Any exception, such as an IOException
     * while copying, shows an error dialog and returns false.
     */
    final boolean createProject() {

        String dir = directoryField.getText();

        try {

            // fileIdx advances only for active items. An inactive item's slot is reused by the
            // next path, and slots of files after the last active item stay null.
            FileRef[] files = new FileRef[itemsByPath.size()];
            Project[] items = new Project[files.length];

            int fileIdx = 0;

            for (String file : itemsByPath.keySet()) {

                items[fileIdx] = itemsByPath.get(file);

                // The copy happens before the active check, so every browsed file lands in the
                // target directory even when its item ends up inactive.
                String filePath = copyIntoWorkspace(file, dir);

                if (items[fileIdx] != null) {

                    // items without an import flag are not imported
                    if (!importFlags.containsKey(items[fileIdx]))
                        items[fileIdx].setActive(false);
                    else
                        items[fileIdx].setActive(importFlags.get(items[fileIdx]).booleanValue());

                    if (items[fileIdx].isActive()) {

                        files[fileIdx] = new FileRef(filePath);

                        // files ending in "ocd" are tagged with the OCD format
                        if (filePath.endsWith("ocd")) {
                            items[fileIdx].setFormats(new String[] { "OCD" });
                        }

                        ++fileIdx;
                    }
                }
            }

            owner.onProjectCreated(owner, projectName, new FileRef(dir), files, items);

            return true;
        }
        catch (Exception e) {

            DialogUtils.showError(this, "Error",
                    "Unable to create project because of the following reason:\r\n" +
                            e.getMessage(), null);
            e.printStackTrace();

        }

        return false;
    }

    private void checkFile(String file, ArrayList<String> messages, String docType, TextLabel label) {

        // check the document file
        if (file.trim().length() == 0 || file.equals(NONE_TEXT)) {
            messages.add("The " + docType + " file has not been defined.");
        } else {
            FileRef docFile = new FileRef(file);
            if (!docFile.exists()) {
                messages.add("The '" + file + "' " + docType + " file doesn't exists.");
                label.setText(NONE_TEXT);
            }
        }
    }

    /**
     * Places Cancel and Create in the centre with a 50-pixel gap. Their listeners call
     * markCancelled, or checkInputs followed by createProject, on this dialog.
     */
    public Panel createButtonPanel() {

        Panel buttonPanel = new Panel();
        buttonPanel.setAlignmentX(LEFT_ALIGNMENT);
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        Button2 cancelButton = new Button2("Cancel");
        cancelButton.addActionListener(new CancelButtonListener(this));
        buttonPanel.add(cancelButton);

        buttonPanel.add(Box.createHorizontalStrut(50));

        Button2 createButton = new Button2("Create");
        createButton.addActionListener(new CreateButtonListener(this));
        buttonPanel.add(createButton);

        return buttonPanel;
    }

    /**
     * Builds one bordered row, 65 pixels high. The top line holds the description, with an import
     * checkbox on the right for disabled items. Below it sit a Browse button and the selection
     * label, which is registered in fieldsByKey under the item's name.
     */
    public Panel createItemRow(final Project item) {

        Panel row = new Panel();
        row.setMinimumSize(new Dimension(-1, 65));
        row.setPreferredSize(new Dimension(-1, 65));
        // The width can grow to fill the BoxLayout column, while the height stays fixed at 65.
        row.setMaximumSize(new Dimension(Integer.MAX_VALUE, 65));
        row.setAlignmentX(LEFT_ALIGNMENT);

        row.setBorder(BorderFactory.createLineBorder(Color3.LIGHT_GRAY));

        Panel inner = new Panel();
        row.add(inner);
        inner.setLayout(new BoxLayout(inner, BoxLayout.Y_AXIS));
        inner.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        Panel r1 = new Panel();
        r1.setAlignmentX(LEFT_ALIGNMENT);
        r1.setLayout(new BoxLayout(r1, BoxLayout.X_AXIS));
        inner.add(r1);
        inner.add(Box.createVerticalStrut(5));

        Panel r3 = new Panel();
        r3.setAlignmentX(LEFT_ALIGNMENT);
        r3.setLayout(new FlowLayout(FlowLayout.LEFT));
        inner.add(r3);

        TextLabel defLabel = new TextLabel(item.getDescription());
        defLabel.setFont(font);
        defLabel.setAlignmentX(LEFT_ALIGNMENT);
        r1.add(defLabel);

        r1.add(Box.createGlue());

        Button2 browseButton = new Button2("Browse");
        r3.add(browseButton);

        final TextLabel selectionLabel = new TextLabel(NONE_TEXT);
        fieldsByKey.put(item.getName(), selectionLabel);

        browseButton.addActionListener(new FileBrowseListener(this, item, selectionLabel));

        r3.add(Box.createHorizontalStrut(5));
        r3.add(selectionLabel);

        // now, create the importation part:
        if (!item.isEnabled()) {

            // Disabled items start unticked with their browse row disabled. Ticking the box
            // enables the row and records the flag through ImportToggleListener.
            CheckBox2 importCb = new CheckBox2("import ", false);
            r1.add(importCb);

            DialogUtils.setEnabledRecursive(r3, false);
            importCb.addActionListener(new ImportToggleListener(this, r3, importCb, item));

        } else {
            // Enabled items get no checkbox and are always imported.
            importFlags.put(item, true);
        }

        return row;
    }

    /**
     * Builds the top box: the name field, whose key releases refresh the target path; a workspace
     * Browse button with its label; and a label showing the final project directory. It sets
     * nameField, workspaceLabel and directoryField, which setProjectPath needs.
     */
    public Panel createNameSection() {

        Panel p = new Panel();
        p.setMinimumSize(new Dimension(-1, 85));
        p.setPreferredSize(new Dimension(-1, 85));
        p.setAlignmentX(LEFT_ALIGNMENT);

        p.setBorder(BorderFactory.createLineBorder(Color3.LIGHT_GRAY));

        Panel inner = new Panel();
        p.add(inner);
        inner.setLayout(new BoxLayout(inner, BoxLayout.Y_AXIS));
        inner.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        TextLabel headerLabel = new TextLabel("Project name");
        headerLabel.setFont(font);
        headerLabel.setAlignmentX(LEFT_ALIGNMENT);
        inner.add(headerLabel);
        inner.add(Box.createVerticalStrut(5));

        nameField = new CheckedTextField("");
        nameField.setColumns(20);
        nameField.setAlignmentX(LEFT_ALIGNMENT);
        nameField.setMinimumSize(new Dimension(-1, 40));
        nameField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 40));
        inner.add(nameField);
        // Listens for key releases, by which point the typed character is already in the field's
        // text when the path is rebuilt.
        nameField.addKeyListener(new ProjectNameKeyListener(this));

        inner.add(Box.createVerticalStrut(10));

        headerLabel = new TextLabel("Project workspace");
        headerLabel.setFont(font);
        headerLabel.setAlignmentX(LEFT_ALIGNMENT);
        inner.add(headerLabel);

        Panel r3 = new Panel();
        r3.setAlignmentX(LEFT_ALIGNMENT);
        r3.setLayout(new FlowLayout(FlowLayout.LEFT));
        inner.add(r3);

        Button2 browseButton = new Button2("Browse");
        r3.add(browseButton);

        browseButton.addActionListener(new WorkspaceBrowseListener(this));

        r3.setMinimumSize(new Dimension(-1, 60));
        r3.setMaximumSize(new Dimension(Integer.MAX_VALUE, 60));

        r3.add(Box.createHorizontalStrut(5));

        workspaceLabel = new TextLabel();
        r3.add(workspaceLabel);

        inner.add(Box.createVerticalStrut(10));

        headerLabel = new TextLabel("Project directory");
        headerLabel.setFont(font);
        headerLabel.setAlignmentX(LEFT_ALIGNMENT);
        inner.add(headerLabel);
        inner.add(Box.createVerticalStrut(5));

        r3 = new Panel();
        r3.setLayout(new FlowLayout(FlowLayout.LEFT));
        r3.setAlignmentX(LEFT_ALIGNMENT);
        inner.add(r3);

        directoryField = new TextLabel();
        directoryField.setAlignmentX(LEFT_ALIGNMENT);
        r3.add(directoryField);

        return p;
    }

    /**
     * Turns backslashes into forward slashes, stores the workspace and the name, and shows
     * workspace/name. For example, C:\work with demo is shown as C:/work/demo.
     */
    protected void setProjectPath(String path, String projectName) {

        String dir = path.replace('/', "/".charAt(0)).replace('\\', "/".charAt(0));
        directory = dir;
        this.projectName = projectName;

        workspaceLabel.setText(dir);
        directoryField.setText(dir + "/" + projectName);
    }

    /**
     * Creates the target directory if needed and copies the file byte for byte under its own name,
     * overwriting any existing file of that name. Returns the destination path, built with the
     * platform's file separator.
     */
    private String copyIntoWorkspace(String file, String targetDir) throws IOException {

        File fileRef = new File(file);
        String path = targetDir + System.getProperty("file.separator") + fileRef.getName();

        File dirFile = new File(targetDir);
        if (!dirFile.exists())
            dirFile.mkdirs();

        InputStream in = new BufferedInputStream(new FileInputStream(new FileRef(file)));
        OutputStream out = new BufferedOutputStream(new FileOutputStream(path));

        int len = 0;
        byte[] buffer = new byte[512];

        // Reads in 512-byte chunks and flushes after each one. read returns -1 at end of file,
        // which ends the loop.
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
            out.flush();
        }

        out.flush();
        out.close();
        in.close();

        return path;
    }
}
