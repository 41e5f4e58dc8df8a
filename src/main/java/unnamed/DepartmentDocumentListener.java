/*
 * Calls updateOkState on every insert, removal or attribute change in the name field, so OK is
 * enabled only while the name is non-empty.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DepartmentDocumentListener implements DocumentListener
{
	final DepartmentDialog p;

	DepartmentDocumentListener(DepartmentDialog p)
	{
		this.p=p;
	}

	public void removeUpdate(DocumentEvent e)
	{
		p.updateOkState();
	}
	public void insertUpdate(DocumentEvent e)
	{
		p.updateOkState();
	}
	public void changedUpdate(DocumentEvent e)
	{
		p.updateOkState();
	}
}
