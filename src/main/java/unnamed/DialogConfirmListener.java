package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Confirms the color dialog: sets its result to RESULT_OK before hiding it.
 */
class DialogConfirmListener implements ActionListener
{
	final ColorChooserDialog p;

	DialogConfirmListener(ColorChooserDialog p)
	{
		this.p=p;
	}

	public void actionPerformed(ActionEvent e)
	{
		// The result has to be set before hiding, because a modal dialog hands control back to the
		// caller as soon as it is hidden.
		p.result = ColorChooserDialog.RESULT_OK;
		p.setVisible(false);
	}
}
