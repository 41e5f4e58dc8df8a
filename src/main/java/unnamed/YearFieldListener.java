package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener attached to the year field of the {@link DatePicker} calendar.
 * Pressing 'Enter' will change the year of the {@link CalendarDialog} to the
 * binded date (that is showed by this field).<br>
 * This listener changes the matrix of date to visualise only
 * the binded date (month and year) of the dialog.
 */
class YearFieldListener implements ActionListener {

	final CalendarDialog calendar;

	/**
	 * Creates an action listener for the year field
	 *
	 * @param aCalendar calendar used as dialog
	 */
	YearFieldListener(CalendarDialog aCalendar) {
		calendar = aCalendar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Non-numeric text falls back to calendar.year. A numeric year is clamped to 2014–2034 and
		// becomes the new fallback. Example: 1999 becomes 2014.
		try {
			// Save new year:
			int y = Integer.parseInt(calendar.yearField.getText());
			y = calendar.clampYear(y);
			calendar.yearField.setText(y + "");
			calendar.year = y;

		} catch (final Exception ex) {
			// Restore to last valid year:
			calendar.yearField.setText(calendar.year + "");
		}

		// Reads the field again so the grid follows the corrected year.
		calendar.showDate(calendar.picker.formatShortDate(
				Integer.parseInt(calendar.selectedLabel.getText()),
				calendar.monthBox.getSelectedIndex() + 1,
				Integer.parseInt(calendar.yearField.getText())));
	}

}
