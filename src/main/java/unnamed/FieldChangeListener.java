/*
 * Calls the date dialog's updateOkButton after every insert, removal or attribute change in the
 * watched document, so the OK button's state follows each edit.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FieldChangeListener implements DocumentListener {
  final DateEntryDialog target;

  FieldChangeListener(DateEntryDialog dateEntryDialog) {
    this.target = dateEntryDialog;
  }

  public void removeUpdate(DocumentEvent documentEvent) {
    this.target.updateOkButton();
  }

  public void insertUpdate(DocumentEvent documentEvent) {
    this.target.updateOkButton();
  }

  public void changedUpdate(DocumentEvent documentEvent) {
    this.target.updateOkButton();
  }
}
