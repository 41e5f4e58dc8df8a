/*
 * Hides the department dialog. Its result stays RESULT_CANCEL, the value it was given at
 * construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DepartmentCancelListener implements ActionListener
{
	final DepartmentDialog p;

	DepartmentCancelListener(DepartmentDialog p)
	{
		this.p=p;
	}

	public void actionPerformed(ActionEvent e)
	{
		p.setVisible(false);
	}
}
