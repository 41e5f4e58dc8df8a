package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener attached to the date field of {@link DatePicker}.
 * Updated the date picker state every time the TextField is pressed (enter)
 * if the text represents a correct date, otherwise restore the formatted
 * date.
 */
class DateFieldActionListener implements ActionListener {

	final DatePicker picker;

	/**
	 * Creates an action listener that will update the picker
	 * when the text field is actionPerformed
	 *
	 * @param aPicker picker that will be updated
	 */
	DateFieldActionListener(final DatePicker aPicker) {
		picker = aPicker;
	}

	/***
	 * Parse the string of the data field and store date
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		// Invalid text is replaced by the last stored date.
		String text = picker.dateField.getText();
		try {
			picker.parseDate(text);
			picker.date = text;

		} catch (final Exception ex) {
			text = picker.date;
			picker.dateField.setText(text);
		}
		// Listeners are notified on every Enter, even when the date did not change.
		picker.notifyListeners(text);
	}

}
