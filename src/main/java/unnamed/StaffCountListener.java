/*
 * On each change of the staff field, resets the value to 1 when the field's text does not parse as
 * a number.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StaffCountListener implements ChangeListener{
	final DepartmentDialog p;

	StaffCountListener(DepartmentDialog p)
	{
		this.p=p;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		try {
			// Only whether the text parses matters; the parsed value is discarded.
			Double.parseDouble(p.staffCount.getTextField().getText()); 
		} catch (Exception e2) {
			p.staffCount.setValue(1.);
		}
	}
}
