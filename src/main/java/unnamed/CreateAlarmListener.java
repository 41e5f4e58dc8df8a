/*
 * Handles the new-alarm action by asking for a date, description and repeat flag in a
 * DateEntryDialog. Unless the dialog is cancelled, it builds a CalendarEntry, adds it to the
 * owner's store and appends a row to the owner's list panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Create a new alarm entry. */
class CreateAlarmListener implements ActionListener {
    final AlarmManagerDialog owner;
    
    CreateAlarmListener(AlarmManagerDialog that){
        this.owner = that;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        DateEntryDialog dialog = new DateEntryDialog(owner,
            "Crea nuovo allarme");
        // Only RESULT_CANCEL aborts; any other result creates the entry.
        if (dialog.getResult() == DateEntryDialog.RESULT_CANCEL) {
            return;
        }
        CalendarEntry item = new CalendarEntry();
        item.setTimestamp(dialog.getDate());
        // The repeat flag is stored in the entry's confirmed field, the same field
        // EditAlarmListener reads back into its dialog.
        item.setConfirmed(dialog.isRecurring());
        item.setTitle(dialog.getDescription());
        owner.alarmStore.addAlarm(item);
        owner.addAlarmRow(item);
        // Revalidate so the panel lays out the newly appended row.
        owner.alarmListPanel.revalidate();
    }
}
