/*
 * Sets RESULT_OK before hiding the department dialog, so the caller that reads getResult after the
 * constructor returns sees OK.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DepartmentOkListener implements ActionListener
{
	final DepartmentDialog p;

	DepartmentOkListener(DepartmentDialog p)
	{
		this.p=p;
	}

	public void actionPerformed(ActionEvent e)
	{
		p.result = DepartmentDialog.RESULT_OK;
		p.setVisible(false);
	}
}
