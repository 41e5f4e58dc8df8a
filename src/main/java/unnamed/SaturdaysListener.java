/*
 * After a Saturdays edit, reruns refreshYear for the shown year with saving on, so the typed
 * values are cached and the difference fields recomputed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaturdaysListener implements ActionListener {

	final EmployeeDetailPanel owner;

	SaturdaysListener(EmployeeDetailPanel owner) {
		this.owner=owner;
	}

	public void actionPerformed(ActionEvent e) {
        owner.refreshYear(owner.repository.getUsers().get(owner.employeeId), owner.currentYear, true);
    }

}
