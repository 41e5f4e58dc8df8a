/*
 * Cancel handler: hides the dialog and leaves result unchanged, so it stays RESULT_CANCEL.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCancelListener implements ActionListener {

	final DateEntryDialog owner;

	DialogCancelListener(DateEntryDialog owner) {
		this.owner=owner;
	}

	public void actionPerformed(ActionEvent e) {
        owner.setVisible(false);
    }

}
