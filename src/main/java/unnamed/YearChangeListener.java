/*
 * When a year is chosen, saves the form under the old year and loads the new one. Only then does
 * it update currentYear, because refreshYear saves under currentYear.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class YearChangeListener implements ItemListener {

	final Person employee;
	final EmployeeDetailPanel owner;

	YearChangeListener(EmployeeDetailPanel owner, Person employee) {
		this.owner=owner;
		this.employee=employee;
	}

	public void itemStateChanged(ItemEvent e) {

        String sy = (String) e.getItem();

        owner.refreshYear(employee, sy, true);

        owner.currentYear = sy;

    }

}
