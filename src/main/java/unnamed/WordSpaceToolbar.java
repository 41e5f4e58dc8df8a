/*
 * Builds a horizontal toolbar panel with a word-space number field, an update button and a
 * thumbnails checkbox. The panel registers itself as a selection listener with the controller.
 * Selecting a line stores the target id and its start and end indices and enables the field and
 * button. Clearing the selection resets these to null and -1 and disables them again.
 * UpdateListener reads the package-private fields when the button is pressed.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * Toolbar panel for changing the word space of a selected text line.
 *
 */
public class WordSpaceToolbar extends Panel implements SelectionListener {

    EventHub controller;
    /**
     * Package-private so UpdateListener can read the current selection; set only in onSelection.
     */
    String selectedId;
    int startIndex;
    int endIndex;

    NumberField wordSpaceField;

    private Button2 updateButton;
    CheckBox2 thumbnailsBox;
    private ViewSettings settings;


    public WordSpaceToolbar(EventHub controller, final ViewSettings settings) {
        // The height is held at 40 while the width is unbounded, so a BoxLayout parent stretches
        // the bar sideways only.
        setMaximumSize(new Dimension(Integer.MAX_VALUE, 40));
        setPreferredSize(new Dimension(getWidth(), 40));
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        this.controller = controller;
        this.settings = settings;
        controller.addSelectionListener(this);

        buildControls();
    }

    private void buildControls() {
        wordSpaceField = new NumberField("word space (%)", -1000, 1000, 100);

        add(wordSpaceField);
        add(Box.createHorizontalStrut(5));

        updateButton = new Button2("update");
        add(updateButton);
        // The field and button start disabled and become usable only after a LineSelected event.
        DialogUtils.setEnabledRecursive(updateButton, false);
        DialogUtils.setEnabledRecursive(wordSpaceField, false);

        updateButton.addActionListener(new UpdateListener(this));

        // The glue takes up spare width, pushing the checkbox to the right end.
        add(Box.createHorizontalGlue());

        // The checkbox starts in the state of settings.showPaths.
        thumbnailsBox = new CheckBox2("Use thumbnails", settings.showPaths);
        thumbnailsBox.addActionListener(new ThumbnailToggleListener(this));
        add(thumbnailsBox);
    }

    public void onSelection(SelectionEvent event) {
        switch (event.getType()) {
            case LineSelected:
                selectedId = event.getTarget();
                startIndex = event.getProperty("startIndex").asInt();
                endIndex = event.getProperty("endIndex").asInt();
                DialogUtils.setEnabledRecursive(updateButton, true);
                DialogUtils.setEnabledRecursive(wordSpaceField, true);
                break;
            case CleanSelection:
                selectedId = null;
                startIndex = -1;
                endIndex = -1;
                DialogUtils.setEnabledRecursive(updateButton, false);
                DialogUtils.setEnabledRecursive(wordSpaceField, false);
                break;
            default:
                System.out.println(this + " unknown action");
                break;
        }
    }

}
