package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener attached to the button near year field
 * of the {@link DatePicker} calendar. Pressing it will increase the year.
 * This listener changes the matrix of date to visualise only
 * the binded date (month and year) of the dialog.
 */
class NextYearListener implements ActionListener {

	final CalendarDialog calendar;

	/**
	 * Creates an action listener
	 *
	 * @param aCalendar Dialog calendar, owner of the button
	 */
	NextYearListener(CalendarDialog aCalendar) {
		calendar = aCalendar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Clamped, so pressing at 2034 stays at 2034. calendar.year is not updated here.
		final int y = Integer.parseInt(calendar.yearField.getText()) + 1;
		calendar.yearField.setText(calendar.clampYear(y) + "");

		// A 29.02 carried into a non-leap year becomes 28.02 through validDate.
		calendar.showDate(calendar.picker.formatShortDate(
				Integer.parseInt(calendar.selectedLabel.getText()),
				calendar.monthBox.getSelectedIndex() + 1,
				Integer.parseInt(calendar.yearField.getText())));
	}

}
