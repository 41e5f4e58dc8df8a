package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener attached to confirm button of the date picker dialog.
 * Store the selected date in the dialog to the {@link DatePicker} and hides the dialog.
 */
class ConfirmButtonListener implements ActionListener {

	final CalendarDialog calendar;

	/**
	 * Creates a Listener for the button
	 *
	 * @param aCalendar calendar used as dialog
	 */
	ConfirmButtonListener(CalendarDialog aCalendar) {
		calendar = aCalendar;
	}

	/**
	 * Store selected day, month and year into the date picker
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// selectedLabel is set whenever showDate draws the shown day. The year comes from the
		// field, so 2024 is stored as "24".
		final int day = Integer.parseInt(calendar.selectedLabel.getText());
		final int month = calendar.monthBox.getSelectedIndex() + 1;
		final int year = Integer.parseInt(calendar.yearField.getText());

		// Written without a parse check. Listeners are notified even if the date is unchanged.
		calendar.picker.date = calendar.picker.formatDate(day, month, year, true);
		calendar.picker.dateField.setText(calendar.picker.date);
		calendar.picker.notifyListeners(calendar.picker.date);
		calendar.setVisible(false);
	}

}
