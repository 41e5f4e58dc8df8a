package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;

import garrovel.common.graphics.Color3;

/**
 * A Dialog to give a visual date picker to DatePicker.
 */
class CalendarDialog extends BaseDialog {

	// Constants:
	/** Width of the dialog */
	private final int width = 204;
	/** Size of the border around the dialog */
	private final int borderWidth = 1;
	/** Total size of the dialog (not considering internal borders) */
	private final Dimension size = new Dimension(width + borderWidth * 2, 270);

	OptionComboBox<String> monthBox;
	CheckedTextField yearField;
	/**
	 * Last accepted year. YearFieldListener puts it back in the field after non-numeric input.
	 */
	int year = 2000;

	/** Matrix of labels that visually represent dates */
	private TextLabel[] dayLabels = new TextLabel[42];
	/** Day currently selected (when matrix is displayed) */
	TextLabel selectedLabel;

	/** Saves color of background of JLabel day component before changing color when mouse is hover.
	 * The label color can be restored when mouse is not over the element anymore
	 * @see DayCellMouseListener
	 */
	Color3 savedBackground;

	/** Listener used to do actions when days in matrix are clicked */
	MouseListener dayListener = new DayCellMouseListener(this);

	/** Flag cleared while the grid is being refreshed, so month box events are ignored */
	boolean ready = true;

	/** DatePicker that will be notified about date changements */
	final DatePicker picker;

	/**
	 * Dialog that appears below dateField for date picking.<br>
	 * It contains a presentation of a month in the format of JLabels
	 * and some other useful components.
	 *
	 * @param aPicker date picker
	 * @param component component that calls this dialog
	 *
	 * @see DatePicker
	 */
	public CalendarDialog(final DatePicker aPicker, Component component) {
		// Holds six weeks of seven day cells, 42 in all.
		super(component, "", null);
		picker = aPicker;

		// Dialog config:
		setUndecorated(true);

		// Set location and size
		final Point atomLoc = this.picker.dateField.getLocationOnScreen();
		// Placed just under the given component, aligned with the date field's left edge. The date
		// field must be showing on screen when the dialog is built.
		this.setLocation(atomLoc.x, atomLoc.y + component.getHeight());
		this.setSize(size);
		this.setPreferredSize(size);
		this.setResizable(false);
		this.setModal(true);

		final Panel container = panel();
		container.setBorder(BorderFactory.createLineBorder(Color3.ANTHRACITE, borderWidth));
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

		container.add(createHeaderPanel());

		container.add(createDayGrid());

		container.add(createButtonPanel());
	}

	/**
	 * Shows the grid of days panel highlighting a special date.
	 * If the day doesn't exist in the month, the nearest earlier valid day is used
	 *
	 * @param aDate date
	 */
	public void showDate(String aDate) {
		// setSelectedIndex below raises a month box event. With ready false, MonthChangeListener
		// ignores it and does not re-enter showDate.
		ready = false;
		try {
			aDate = validDate(aDate);

			// Parse date:
			Date date = DatePicker.DATE_FORMAT.parse(aDate);
			// "u" numbers the days of the week from 1 (Monday) to 7 (Sunday). The value used is
			// that of the first day of the shown month less one, the count of leading cells, so
			// a month starting on Monday has none.
			int day = Integer.parseInt(new SimpleDateFormat("d").format(date));
			Calendar firstOfMonth = Calendar.getInstance();
			firstOfMonth.setTime(date);
			firstOfMonth.set(Calendar.DAY_OF_MONTH, 1);
			int weekday = Integer.parseInt(new SimpleDateFormat("u").format(firstOfMonth.getTime())) - 1;
			int month = Integer.parseInt(new SimpleDateFormat("MM").format(date));
			int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(date));

			// Set combo-box and text field:
			this.monthBox.setSelectedIndex(month - 1);
			this.yearField.setText(year + "");
			int currentDay = 31;

			// Remove bord tha highlight previous selected date
			if (selectedLabel != null) {
				selectedLabel.setBorder(null);
			}

			// We add days before day 1 of month
			int curYear = month == 1 ? year - 1 : year;
			int curMonth = month == 1 ? 12 : month - 1;
			// Steps back from 31 to the previous month's last day. Example: February 2023 rejects
			// 31, 30 and 29 and stops at 28. This depends on the non-lenient DATE_FORMAT.
			while (true) {
				try {
					DatePicker.DATE_FORMAT.parse(picker.formatShortDate(currentDay, curMonth, curYear));
					break;

				} catch (final Exception ex) {
					// the day doesn't exist because it is after the last of the month,
					// e.g. 31.12.2012 is correct, but 31.11.2012 is not correct
					currentDay--;
				}
			}

			int o = 0;
			// Leading cells count up to the previous month's last day. Example: weekday 3 and a
			// 30-day month give 28, 29, 30.
			for (int i = 0; i < weekday; i++) {
				// Every seventh cell is the Sunday column and is shaded.
				if ((i + 1) % 7 == 0) {
					this.dayLabels[i + o].setBackground(Color3.LIGHT_GRAY);

				} else {
					this.dayLabels[i + o].setBackground(Color3.WHITE);
				}

				// Grey text marks cells that DayCellMouseListener will not select.
				this.dayLabels[i + o].setForeground(Color3.GRAY);
				this.dayLabels[i + o].setText((currentDay - weekday + i + 1) + "");
			}

			// We add last part of calendar with days of month
			currentDay = 31;
			// Stops at the first day the strict parse rejects, so o ends at weekday plus the
			// month's length.
			for (o += weekday; o < weekday + currentDay; o++) {
				// day of the month
				int d = o - weekday + 1;
				try {
					DatePicker.DATE_FORMAT.parse(picker.formatShortDate(d, month, year));
				} catch (final Exception ex) {
					break;
				}
				if (d == day) {
					this.dayLabels[o].setBorder(BorderFactory.createLineBorder(Color3.ANTHRACITE, 2));
					this.selectedLabel = this.dayLabels[o];
				}

				if ((o + 1) % 7 == 0) {
					this.dayLabels[o].setBackground(Color3.LIGHT_GRAY);
				} else {
					this.dayLabels[o].setBackground(Color3.WHITE);
				}

				this.dayLabels[o].setForeground(Color3.BLACK);
				this.dayLabels[o].setText(d + "");
			}

			// We add first part of the next month
			currentDay = 1;
			// Fills the remaining cells up to 42, numbering from 1.
			for (; o < this.dayLabels.length; o++) {

				if ((o + 1) % 7 == 0) {
					this.dayLabels[o].setBackground(Color3.LIGHT_GRAY);

				} else {
					this.dayLabels[o].setBackground(Color3.WHITE);
				}

				this.dayLabels[o].setForeground(Color3.GRAY);
				this.dayLabels[o].setText(currentDay + "");

				currentDay++;
			}

		} catch (final ParseException e1) {
			// The grid keeps whatever was drawn before the failure.
			e1.printStackTrace();

		}

		ready = true;
	}

	private Panel createButtonPanel() {
		Panel p = new Panel();
		Dimension size = new Dimension(width, 30);
		p.setSize(size);
		p.setPreferredSize(size);
		p.setMaximumSize(size);
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));

		p.add(BoxUtils.createHorizontalGlue());

		final Button2 cancelButton = new Button2("Annulla");
		cancelButton.addActionListener(new CancelButtonListener2(this));
		p.add(cancelButton);

		p.add(BoxUtils.createHorizontalGlue());

		final Button2 confirmButton = new Button2("OK");
		confirmButton.addActionListener(new ConfirmButtonListener(this));
		p.add(confirmButton);

		p.add(BoxUtils.createHorizontalGlue());

		return p;
	}

	private Panel createDayGrid() {
		Panel p = new Panel();
		// The first row holds the weekday headers, so they must be added before the 42 day cells.
		p.setLayout(new GridLayout(7, 7));

		final Font font = new Font("Arial", Font.BOLD, 12);
		for (int i = 0; i < DatePicker.WEEKDAY_NAMES.length; i++) {
			TextLabel dayLabel = new TextLabel(DatePicker.WEEKDAY_NAMES[i]);
			dayLabel.setOpaque(true);
			dayLabel.setBackground(Color3.ANTHRACITE);
			dayLabel.setForeground(Color3.WHITE);
			dayLabel.setFont(font);
			dayLabel.setHorizontalAlignment(SwingConstants.CENTER);
			p.add(dayLabel);
		}

		Font font2 = new Font("Arial", Font.PLAIN, 12);
		for (int i = 0; i < this.dayLabels.length; i++) {
			this.dayLabels[i] = new TextLabel("");
			this.dayLabels[i].setOpaque(true);
			this.dayLabels[i].setBackground(Color3.WHITE);
			this.dayLabels[i].setForeground(Color3.BLACK);
			this.dayLabels[i].setFont(font2);
			this.dayLabels[i].setHorizontalAlignment(SwingConstants.CENTER);
			// One listener is shared by all cells; savedBackground holds a single value because
			// only one cell is hovered at a time.
			this.dayLabels[i].addMouseListener(dayListener);
			p.add(this.dayLabels[i]);
		}

		return p;
	}

	private Panel createHeaderPanel() {
		Panel p = new Panel();
		Dimension size = new Dimension(width, 30);
		p.setSize(size);
		p.setPreferredSize(size);
		p.setMaximumSize(size);
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));

		monthBox = new OptionComboBox<>(DatePicker.MONTH_NAMES);
		monthBox.addActionListener(new MonthChangeListener(this));
		ActionListener previous = new PreviousMonthListener(this);
		ActionListener next = new NextMonthListener(this);
		p.add(createNavPanel(monthBox, previous, next));

		p.add(BoxUtils.createHorizontalStrut(3));

		yearField = new CheckedTextField(year + "");
		yearField.addActionListener(new YearFieldListener(this));
		ActionListener yearPrevious = new PreviousYearListener(this);
		ActionListener yearNext = new NextYearListener(this);
		p.add(createNavPanel(yearField, yearPrevious, yearNext));

		return p;

	}

	/**
	 * Check if the date can be parsed. If the day is incorrect
	 * it is decreased until it is a valid date:<br>
	 * <br>
	 * eg.:<br>
	 * 31.11.2012 is NOT VALID (the month has only 30 days)<br>
	 * 31.12.2012 IS valid<br>
	 *
	 * @param aDate date in the format dd.MM.yy
	 * @return the valid date in short format
	 */
	private String validDate(final String aDate) {
		// Expects exactly three dot-separated integers: day, month and year.
		final String[] tokens = aDate.split("\\.");
		final int[] i = new int[tokens.length];
		for (int t = 0; t < i.length; t++) {
			i[t] = Integer.parseInt(tokens[t]);
		}

		// Fix the year if is bigger than 2 digits
		if (i[2] > 100) {
			i[2] %= 100;
		}

		String res = null;
		// Ends at the month's last day when the month is 1–12. Example: 31.11.24 becomes 30.11.24.
		while (true) {
			try {
				res = picker.formatShortDate(i[0], i[1], i[2]);
				DatePicker.DATE_FORMAT.parse(res);
				break;

			} catch (final Exception ex) {
				i[0]--;
			}
		}

		return res;
	}

	/**
	 * Clamps the year to the limits defined in the constants
	 */
	int clampYear(final int y) {
		// Inclusive range. Examples: 2040 gives 2034 and 1999 gives 2014.
		final int minYear = 2014;
		final int maxYear = 2034;
		return Math.max(minYear, Math.min(maxYear, y));
	}

	/**
	 * Returns a panel with buttons on left and right sides and the corresponding component in the centre
	 *
	 * @param component newly created component
	 * @param left action for left side
	 * @param right action for right side
	 * @return the panel created
	 */
	private Panel createNavPanel(Component component, ActionListener left, ActionListener right) {
		Panel p = new Panel();

		final Button2 previous = new Button2("⇚");
		previous.setMargin(3);
		p.addWest(previous);
		previous.addActionListener(left);
		p.addCenter(component);
		final Button2 next = new Button2("⇛");
		next.setMargin(3);
		p.addEast(next);
		next.addActionListener(right);
		return p;
	}

}
