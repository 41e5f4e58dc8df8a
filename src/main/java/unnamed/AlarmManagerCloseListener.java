/*
 * Hides the alarm manager dialog when its close button fires, keeping the dialog instance and its
 * rows for later reuse.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlarmManagerCloseListener implements ActionListener {
  final AlarmManagerDialog target;

  AlarmManagerCloseListener(AlarmManagerDialog alarmManagerDialog) {
    this.target = alarmManagerDialog;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    this.target.setVisible(false);
  }
}
