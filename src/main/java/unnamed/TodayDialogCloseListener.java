/*
 * Hides the today-alarms dialog when its close button fires, without disposing it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TodayDialogCloseListener implements ActionListener {
  final TodayAlarmsDialog dialog;

  TodayDialogCloseListener(TodayAlarmsDialog todayAlarmsDialog) {
    this.dialog = todayAlarmsDialog;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    this.dialog.setVisible(false);
  }
}
