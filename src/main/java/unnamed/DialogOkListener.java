/*
 * OK handler for DateEntryDialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogOkListener implements ActionListener {

	final DateEntryDialog owner;

	DialogOkListener(DateEntryDialog owner) {
		this.owner=owner;
	}

	public void actionPerformed(ActionEvent e) {
        // result is set before hiding, because hiding releases the modal wait and getResult can be
        // read as soon as the constructor returns.
        owner.result = DateEntryDialog.RESULT_OK;
        owner.setVisible(false);
    }

}
