/*
 * On an action event from any hire-date field, rebuilds the day.month.year string in a throwaway
 * Person and shows its elapsedText as the years of service. The stored employee is not changed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HireDateListener implements ActionListener {

	final EmployeeDetailPanel owner;

	HireDateListener(EmployeeDetailPanel owner) {
		this.owner=owner;
	}

	public void actionPerformed(ActionEvent e) {
        Person entry = new Person();
        entry.setStartDate(owner.hireDateField.dayField.getText() + "." +
                        owner.hireDateField.monthField.getText() + "." +
                        owner.hireDateField.yearField.getText());
        owner.yearsOfServiceField.setText(entry.elapsedText());
    }

}
