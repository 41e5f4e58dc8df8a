/*
 * Action handler that empties the whole text of a PopupTextArea, whether or not any text is
 * selected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearTextListener implements ActionListener {

    final PopupTextArea textArea;

    ClearTextListener(PopupTextArea textArea) {
        this.textArea = textArea;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        textArea.setText("");
    }
}
