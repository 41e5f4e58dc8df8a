/*
 * Puts the selected text of a PopupTextArea on the clipboard through ImageClipboard. When nothing
 * is selected, getSelectedText returns null and the whole text is copied instead.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyTextListener implements ActionListener {

    final PopupTextArea textArea;

    CopyTextListener(PopupTextArea textArea) {

        this.textArea = textArea;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        String text = textArea.getSelectedText();
        if (text == null)
            text = textArea.getText();

        garrovel.common.statics.ImageClipboard.setText(text);
    }
}
