package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener attached to the button near combo box with month
 * of the {@link DatePicker} calendar. Pressing it will increase the
 * binded month of the {@link CalendarDialog}.<br>
 * This listener changes the matrix of date to visualise only
 * the binded date (month and year) of the dialog.
 */
class NextMonthListener implements ActionListener {

	final CalendarDialog calendar;

	/**
	 * Creates an action listener.
	 *
	 * @param aCalendar Dialog calendar, owner of the button
	 */
	NextMonthListener(CalendarDialog aCalendar) {
		calendar = aCalendar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		int m = calendar.monthBox.getSelectedIndex();
		m++;
		// Stepping past December wraps to January of the next year. calendar.year follows, so a
		// later bad year entry falls back to it.
		if (m >= DatePicker.MONTH_NAMES.length) {
			m = 0;
			final int y = Integer.parseInt(calendar.yearField.getText()) + 1;
			calendar.yearField.setText(y + "");
			calendar.year = y;
		}

		calendar.monthBox.setSelectedIndex(m);

		// The day carries over. validDate shortens it if the month is shorter, so 31.01 stepping
		// forward becomes 28.02 or 29.02.
		calendar.showDate(calendar.picker.formatShortDate(
				Integer.parseInt(calendar.selectedLabel.getText()),
				m + 1,
				Integer.parseInt(calendar.yearField.getText())));
	}

}
