/*
 * Stores RESULT_OK on the message dialog before hiding it. The Cancel listener only hides it,
 * leaving RESULT_CANCEL.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogOkListener2 implements ActionListener
{
	final MessageConfirmDialog p;

	DialogOkListener2(MessageConfirmDialog p)
	{
		this.p=p;
	}

	public void actionPerformed(ActionEvent e)
	{
		p.result = MessageConfirmDialog.RESULT_OK;
		p.setVisible(false);
	}
}
