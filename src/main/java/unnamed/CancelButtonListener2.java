package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener attached to cancel button of the date picker dialog.
 * Closes the dialog without storing changements in the {@link DatePicker}.
 */
class CancelButtonListener2 implements ActionListener {

	final CalendarDialog calendar;

	/**
	 * Creates an action listener that hides the calendar.
	 *
	 * @param aCalendar calendar that will be hidden
	 */
	CancelButtonListener2(CalendarDialog aCalendar) {
		calendar = aCalendar;
	}

	/**
	 * Hide the calendar
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The picker's date and field stay untouched. Reopening redraws the grid from the picker's
		// stored date.
		calendar.setVisible(false);
	}

}
