/*
 * Asks for a search string and selects its first occurrence in the text area. Cancelling, entering
 * an empty string or a string that is not found changes nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class FindTextListener implements ActionListener {

    final PopupTextArea textArea;

    FindTextListener(PopupTextArea textArea) {
        this.textArea = textArea;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        String text = JOptionPane.showInputDialog("Please enter a text to find", "");
        String wholeText = textArea.getText();
        if (text != null && !text.isEmpty()) {
            int idx = wholeText.indexOf(text);
            if (idx >= 0) {
                // Placing the caret at idx and then setting end before start selects idx up to idx
                // plus the length. For example, finding "ab" in "xxab" selects 2..4.
                textArea.setCaretPosition(idx);
                textArea.setSelectionEnd(idx + text.length());
                textArea.setSelectionStart(idx);
                textArea.repaint();
            }
        }
    }
}
