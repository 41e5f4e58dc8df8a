/*
 * Sends the toolbar's word-space value to the controller when the update button fires. It builds a
 * ChangeWordSpace StyleCommand for the selected line, carrying the start index, the end index and
 * the field value.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateListener implements ActionListener {
    final WordSpaceToolbar toolbar;

    UpdateListener(WordSpaceToolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void actionPerformed(ActionEvent event) {
        // selectedId is null before any line selection and after a cleared selection, and then no
        // command is sent.
        if (toolbar.selectedId == null) {
            return;
        }

        StyleCommand command = new StyleCommand(StyleAction.ChangeWordSpace,
                toolbar.selectedId);
        command.addProperty(new Property2(PropertyType.Integer, "startIndex",
                Integer.valueOf(toolbar.startIndex)));
        command.addProperty(new Property2(PropertyType.Integer, "endIndex",
                Integer.valueOf(toolbar.endIndex)));
        command.addProperty(new Property2(PropertyType.Float, "wordSpace",
                Double.valueOf(toolbar.wordSpaceField.getValue())));
        toolbar.controller.fireCommand(command);
    }
}
