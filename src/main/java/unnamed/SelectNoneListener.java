/*
 * Unticks every checkbox and disables every filter key through setAllSelected(false), which then
 * reloads once.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectNoneListener implements ActionListener
{
	final DepartmentFilterDialog p;

	SelectNoneListener(DepartmentFilterDialog p)
	{
		this.p=p;
	}

	public void actionPerformed(ActionEvent e)
	{
		p.setAllSelected(false);
	}
}
