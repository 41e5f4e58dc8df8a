/*
 * Removes the one CalendarEntry bound at construction from the owner's alarm store, then rebuilds
 * and repaints the owner's alarm list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Remove a calendar entry. */
class DeleteAlarmListener implements ActionListener {
    final CalendarEntry alarm;
    final AlarmManagerDialog owner;
    
    DeleteAlarmListener(AlarmManagerDialog that, CalendarEntry entry){
        this.owner = that;
        this.alarm = entry;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        owner.alarmStore.removeAlarm(alarm);
        // The list is rebuilt after the removal, so the deleted entry's row is gone.
        owner.refreshAlarmList();
        owner.alarmListPanel.repaint();
    }
}
