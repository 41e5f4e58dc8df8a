package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;

import garrovel.common.graphics.Color3;

/**
 * MouseListener applied to cells of the grid of {@link DatePicker}'s {@link CalendarDialog}.<br>
 * This listener changes the backgroud color of a cell and set
 * a border when mouse passes over and when a cell is pressed, changing
 * the selected date for the picker.
 */
class DayCellMouseListener implements MouseListener {

	final CalendarDialog calendar;

	/**
	 * Creates a Mouse Listener for the day cells
	 *
	 * @param aCalendar Dialog calendar, owner of the cells listened by this listener
	 */
	DayCellMouseListener(CalendarDialog aCalendar) {
		calendar = aCalendar;
	}

	/**
	 * When a cell is released (after having pressed) it stores the
	 * selected date
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		// Black text marks days of the shown month. The check compares references, so it holds
		// only while showDate sets exactly Color3.BLACK.
		final TextLabel l = (TextLabel) e.getSource();

		// Only text that have color BLACK can be selected:
		if (l.getForeground() != Color3.BLACK) {
			return;
		}

		// Select the label:
		l.setBorder(BorderFactory.createLineBorder(Color3.ANTHRACITE, 2));
		if (calendar.selectedLabel != null) {
			calendar.selectedLabel.setBorder(null);
		}
		calendar.selectedLabel = l;
	}

	/**
	 * Restore original color on cell when mouse leaves it
	 */
	@Override
	public void mouseExited(MouseEvent e) {
		final TextLabel l = (TextLabel) e.getSource();

		// Only text that have color BLACK can be selected:
		if (l.getForeground() != Color3.BLACK) {
			return;
		}

		// Restore the backcolor:
		l.setBackground(calendar.savedBackground);
	}

	/**
	 * Set different backgroud color on cell when mouse pass over
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		final TextLabel l = (TextLabel) e.getSource();

		// Only text that have color BLACK can be selected:
		if (l.getForeground() != Color3.BLACK) {
			return;
		}

		// Make it look different:
		calendar.savedBackground = (Color3) l.getBackground();
		l.setBackground(Color3.LEMON);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// We do nothing if mouse is clicked

	}

	@Override
	public void mousePressed(MouseEvent e) {
		// We do nothing if mouse is pressed

	}

}
