/*
 * Hides the assignment dialog and leaves its result at RESULT_CANCEL, the value setVisible(true)
 * reset it to.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AssignmentCancelListener implements ActionListener
{
	final AssignmentDialog p;

	AssignmentCancelListener(AssignmentDialog p)
	{
		this.p=p;
	}

	public void actionPerformed(ActionEvent e)
	{
		p.setVisible(false);
	}
}
