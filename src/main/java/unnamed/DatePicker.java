package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

import garrovel.common.gui.icons.CanvasIcon;
import garrovel.ocd.enlighter.EnlighterButton;

/**
 * Panel providing a date picker: a date text field and a button that shows/hides
 * a dialog with a monthly calendar. Dates are handled in the format dd.MM.yy.
 */
public class DatePicker extends Panel {

	/**
	 * Index 0 is January; the calendar's month box index + 1 gives the month number 1–12.
	 */
	static final String[] MONTH_NAMES = new String[]{
			"Gennaio", "Febbraio", "Marzo", "Aprile", "Maggio", "Giugno", "Luglio", "Agosto", "Settembre", "Ottobre", "Novembre", "Dicembre"
	};

	/**
	 * Starts on Monday, so the week's last column (Sunday) is the one CalendarDialog shades.
	 */
	static final String[] WEEKDAY_NAMES = new String[]{
			"L",
			"M",
			"M",
			"G",
			"V",
			"S",
			"D"
	};

	/** format used for date (dd.MM.yy) */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yy");

	// Contents:
	/** Date stored */
	String date;
	/** Field to enter date manually */
	CheckedTextField dateField;
	/**
	 * A calendar dialog to visualise a specific month & year.<br>
	 * It shows a grid of 42 cells for days (each represented by a label)
	 */
	CalendarDialog calendar;

	/** Button that shows or hides the calendar */
	Button2 calendarButton;

	/** List of classes to be notified when date is changed */
	private ArrayList<Refreshable2> listeners = new ArrayList<Refreshable2>();

	/**
	 * Creates a {@link DatePicker} set to the current date.
	 * @param title title of the border
	 * @param buttonIcon icon of the toggle button
	 */
	public DatePicker(final String title, final CanvasIcon buttonIcon) {
		// DATE_FORMAT is shared by every picker and dialog. Non-lenient parsing rejects days past
		// the month's end, such as 31.11.24, and the day-decrement loops in CalendarDialog rely on
		// that.
		try {
			DATE_FORMAT.setLenient(false);
			// Must run before buildUi, which fills the field from date. Any exception here is
			// ignored and construction goes on.
			setTimeMillis(System.currentTimeMillis());

		} catch (final Exception e) {

		}

		buildUi(title, buttonIcon);
	}

	/**
	 * Duplicates are not filtered; a listener added twice is notified twice.
	 */
	public void addListener(Refreshable2 r) {
		listeners.add(r);
	}

	/**
	 * Notifies every listener of the list about a date change.
	 *
	 * @param text date to notify to the listeners
	 */
	final void notifyListeners(String text) {
		// Notified in registration order on the calling thread.
		for (final Refreshable2 element : listeners) {
			element.onDateChanged(text);
		}
	}

	private void buildUi(String title, CanvasIcon buttonIcon) {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		setBorder(BorderFactory.createTitledBorder(title));

		// DATE FIELD:
		dateField = new CheckedTextField(date);
		dateField.setFont(new Font("Arial", Font.PLAIN, 12));
		dateField.addActionListener(new DateFieldActionListener(this));
		dateField.addFocusListener(new DateFieldFocusListener(this));
		add(dateField);

		// Minimum, preferred and maximum are all set so BoxLayout never stretches the field.
		final Dimension d = new Dimension(70, 20);
		dateField.setMinimumSize(d);
		dateField.setPreferredSize(d);
		dateField.setMaximumSize(d);

		add(BoxUtils.createHorizontalStrut(5));

		// CALENDAR BUTTON:
		calendarButton = createButton(buttonIcon, "", "");
		calendarButton.addActionListener(new CalendarToggleListener(this));
		add(calendarButton);
	}

	public void setDate(final int day, final int month, final int year) throws ParseException {
		setDate(formatShortDate(day, month, year));
	}

	/**
	 * Format a date in short dd.MM.yy format
	 *
	 * @param day day of the month
	 * @param month month (1-12)
	 * @param year year
	 * @return the formatted date
	 */
	final String formatShortDate(final int day, final int month, final int year) {
		return formatDate(day, month, year, true);
	}

	/**
	 * Pads day and month to two digits. With useShort, only a four-digit year is shortened.
	 * Example: (5, 3, 2024, true) gives "05.03.24"; a three-digit year stays as it is.
	 */
	final String formatDate(final int day, final int month, final int year, final boolean useShort) {
		String d = "" + day;
		if (d.length() == 1) {
			d = "0" + d;
		}
		String m = "" + month;
		if (m.length() == 1) {
			m = "0" + m;
		}
		String p = "" + year;
		if (useShort && p.length() == 4) {
			p = "" + p.substring(2);
		}
		return d + "." + m + "." + p;
	}

	/**
	 * Neither this nor setDate notifies listeners. The dialog grid is refreshed only if the dialog
	 * already exists.
	 */
	public void setTimeMillis(final long t) {
		date = DATE_FORMAT.format(new Date(t));
		dateField.setText(date);
		if (calendar != null) {
			calendar.showDate(date);
		}
	}

	/**
	 * Set current date.<br>
	 * If the string is not in the correct format a ParseException is thrown
	 *
	 * @param aDate date to be set
	 */
	public void setDate(final String aDate) throws ParseException {
		// Check if the string can be parsed and throw exception:
		parseDate(aDate);

		// Stores the text as given, not re-formatted from the parsed value.
		date = aDate;
		dateField.setText(date);
		if (calendar != null) {
			calendar.showDate(date);
		}
	}

	/**
	 * Parses the string only to check if it can be read by DATE_FORMAT.
	 *
	 * @param aDate string to be parsed
	 */
	final void parseDate(final String aDate) throws ParseException {
		// The parsed value is discarded; only the exception matters.
		DATE_FORMAT.parse(aDate);
	}

	/**
	 * Creates a ribbon-styled {@link Button2} with an icon and possibly a text.
	 *
	 * @param icon icon of the button
	 * @param text text shown on the button
	 * @param toolTip hint shown on the button
	 * @return the created button
	 */
	public Button2 createButton(final CanvasIcon icon, final String text, final String toolTip) {

		final Button2 button = new Button2(text, icon);

		// Null or empty tooltip leaves the button without one.
		if (toolTip != null && !toolTip.isEmpty()) {
			button.setToolTipText(toolTip);
		}
		EnlighterButton.ribbonize(button);
		button.setMargin(0);
		return button;
	}

    public String getDate() {
        return date;
    }

}
