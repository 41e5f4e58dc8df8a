package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Action listener attached to the button of {@link DatePicker}.
 * Pressing the button will show (or hide) the calendar.
 */
class CalendarToggleListener implements ActionListener {

	final DatePicker picker;

	/**
	 * Creates an action listener to show/hide calendar.
	 * 
	 * @param aPicker picker that will be updated
	 */
	CalendarToggleListener(DatePicker aPicker) {
		picker = aPicker;
	}

	/**
	 * Show (or hide) the calendar.<br>
	 * If the calendar is not yet created we create it and if the calendar is already visible we hide it
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Built on first press and reused afterwards.
		if (picker.calendar == null) {
			picker.calendar = new CalendarDialog(picker, picker.calendarButton);
		}
		if (picker.calendar.isVisible()) {
			picker.calendar.setVisible(false);

		} else {
			// The dialog is modal, so setVisible(true) blocks; the grid must be filled before it.
			picker.calendar.showDate(picker.date);
			picker.calendar.setVisible(true);
		}
	}

}
