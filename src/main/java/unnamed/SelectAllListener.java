/*
 * Ticks every checkbox and enables every filter key through setAllSelected(true), which then
 * reloads once.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAllListener implements ActionListener
{
	final DepartmentFilterDialog p;

	SelectAllListener(DepartmentFilterDialog p)
	{
		this.p=p;
	}

	public void actionPerformed(ActionEvent e)
	{
		p.setAllSelected(true);
	}
}
