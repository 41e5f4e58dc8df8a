/*
 * Per-year annual vacation and Saturday values cached by EmployeeDetailPanel.
 */
package unnamed;

class YearRecord {

    String employeeId;
    float vacationDays;
    float saturdayDays;

	final EmployeeDetailPanel owner;

	YearRecord(EmployeeDetailPanel owner) {
		this.owner=owner;
	}

}
