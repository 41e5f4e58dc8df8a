/*
 * Edits the CalendarEntry bound at construction in place. It opens a DateEntryDialog seeded with
 * the entry's timestamp, title and confirmed flag. Only on RESULT_OK does it copy the values back,
 * save the store and rebuild the owner's list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Edit the date, title and/or repeat settings for a calendar entry. */
class EditAlarmListener implements ActionListener {
    final CalendarEntry alarm;
    final AlarmManagerDialog owner;
    
    EditAlarmListener(AlarmManagerDialog that, CalendarEntry entry){
        this.owner = that;
        this.alarm = entry;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        DateEntryDialog dialog = new DateEntryDialog(owner,
            "Modifica allarme", alarm.getTimestamp(), alarm.getTitle(),
            alarm.isConfirmed());
        // Unlike the create action, which proceeds on anything but cancel, only an explicit OK
        // applies changes here.
        if (dialog.getResult() == DateEntryDialog.RESULT_OK) {
            alarm.setTimestamp(dialog.getDate());
            alarm.setTitle(dialog.getDescription());
            alarm.setConfirmed(dialog.isRecurring());
            // The entry was changed in place and is already in the store, so saving persists it
            // without adding it again.
            owner.alarmStore.save();
            owner.refreshAlarmList();
            owner.alarmListPanel.revalidate();
        }
    }
}
