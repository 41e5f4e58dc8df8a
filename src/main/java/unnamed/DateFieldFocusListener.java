package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Focus listener attached to the date field of {@link DatePicker}.
 * Updated the date picker state every focus lost if the text represents a
 * correct date, otherwise restore the formatted date.
 */
class DateFieldFocusListener implements FocusListener {

	final DatePicker picker;

	/**
	 * Creates a focus listener that will update the picker when the text field get out of focus.
	 *
	 * @param aPicker picker that will be updated
	 */
	DateFieldFocusListener(final DatePicker aPicker) {
		super();
		picker = aPicker;
	}

	@Override
	public void focusGained(final FocusEvent e) {
		// We don't do anything
	}

	/***
	 * Parse the string of the data field and store date
	 */
	@Override
	public void focusLost(final FocusEvent e) {
		// Captured before parsing, so reverting invalid text back to the stored date sends no
		// notification.
		final String previous = picker.date;
		String text = picker.dateField.getText();
		try {
			picker.parseDate(text);
			picker.date = text;

		} catch (final Exception ex) {
			text = picker.date;
			picker.dateField.setText(text);
		}
		// Listeners hear only of a real change.
		if (!text.equals(previous)) {
			picker.notifyListeners(text);
		}
	}

}
