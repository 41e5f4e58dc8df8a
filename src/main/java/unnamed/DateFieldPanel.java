/*
 * Row of three text fields for a day, a month and a year, laid out left to right with 10-pixel
 * gaps and trailing glue. EmployeeDetailPanel reads and writes the three fields directly and joins
 * them with dots into one date string.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

class DateFieldPanel extends Panel {

	final EmployeeDetailPanel owner;

	public CheckedTextField dayField;
    public CheckedTextField monthField;
    public CheckedTextField yearField;

    public DateFieldPanel(EmployeeDetailPanel owner, ActionListener listener) {
		this.owner=owner;

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setAlignmentX(LEFT_ALIGNMENT);

        dayField = new CheckedTextField("");
        add(dayField);
        // The column counts size the fields for two, two and four digits. The maximum sizes stop
        // BoxLayout from stretching them across the whole row.
        dayField.setColumns(2);
        dayField.setMaximumSize(new Dimension(100, Integer.MAX_VALUE));

        add(Box.createHorizontalStrut(10));

        monthField = new CheckedTextField("");
        add(monthField);
        monthField.setColumns(2);
        monthField.setMaximumSize(new Dimension(100, Integer.MAX_VALUE));

        add(Box.createHorizontalStrut(10));

        yearField = new CheckedTextField("");
        add(yearField);
        yearField.setColumns(4);
        yearField.setMaximumSize(new Dimension(200, Integer.MAX_VALUE));

        add(Box.createHorizontalGlue());

        // A null listener, as passed for the birth date, leaves the fields without action
        // handling. Otherwise one listener serves all three fields.
        if (listener != null) {
            dayField.addActionListener(listener);
            monthField.addActionListener(listener);
            yearField.addActionListener(listener);
        }

    }

}
