/*
 * Recomputes remaining vacation as annual days minus days taken, with unparseable text counting as
 * 0; for example, 26 and 10.5 give 15.5.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemainingDaysListener implements ActionListener {

	final EmployeeDetailPanel owner;

	RemainingDaysListener(EmployeeDetailPanel owner) {
		this.owner=owner;
	}

	public void actionPerformed(ActionEvent e) {
        float d1 = owner.parseFloatOrZero(owner.annualVacationDaysField.getText());
        float d2 = owner.parseFloatOrZero(owner.vacationTakenField.getText());
        owner.vacationRemainingField.setText("" + (d1 - d2));
    }

}
