/*
 * Hides the filter dialog. Each change was already written to the filters and reloaded as its box
 * was toggled.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterCloseListener implements ActionListener
{
	final DepartmentFilterDialog p;

	FilterCloseListener(DepartmentFilterDialog p)
	{
		this.p=p;
	}

	public void actionPerformed(ActionEvent e)
	{
		p.setVisible(false);
	}
}
