package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener attached to the JComboBox with month names
 * of the {@link DatePicker}'s {@link CalendarDialog}.<br>
 * This listener changes the matrix of date to visualise only
 * the binded date (month and year) of the dialog.
 */
class MonthChangeListener implements ActionListener {

	final CalendarDialog calendar;

	/**
	 * Creates an action listener for the month combo box
	 *
	 * @param aCalendar Dialog calendar, owner of the combo box
	 */
	MonthChangeListener(CalendarDialog aCalendar) {
		calendar = aCalendar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Ignored while showDate itself sets the month box.
		if (!calendar.ready) {
			return;
		}

		// The selected day carries over and validDate pulls it back into the new month. Example:
		// 31 becomes 30.
		calendar.showDate(calendar.picker.formatShortDate(
				Integer.parseInt(calendar.selectedLabel.getText()),
				calendar.monthBox.getSelectedIndex() + 1,
				Integer.parseInt(calendar.yearField.getText())));
	}

}
