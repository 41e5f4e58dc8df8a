/*
 * Sets the assignment dialog's result to RESULT_OK and then hides it.
 * AssignmentDialog.setVisible(false) keeps that result; only setVisible(true) resets it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AssignmentOkListener implements ActionListener
{
	final AssignmentDialog p;

	AssignmentOkListener(AssignmentDialog p)
	{
		this.p=p;
	}

	public void actionPerformed(ActionEvent e)
	{
		p.result = AssignmentDialog.RESULT_OK;
		p.setVisible(false);
	}
}
