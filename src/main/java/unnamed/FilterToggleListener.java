/*
 * Copies one checkbox's state into the shared filter map, under the original key looked up from
 * its display name, then reloads the calendar.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

class FilterToggleListener implements ActionListener
{
	final HashMap filters;
	final HashMap names;
	final String key;
	final CheckBox2 b2;
	final DepartmentFilterDialog p;

	FilterToggleListener(DepartmentFilterDialog p,HashMap filters,HashMap names,String key, CheckBox2 b2)
	{
		this.p=p;
		this.filters=filters;
		this.names=names;
		this.key=key;
		this.b2=b2;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Skipped while setAllSelected runs, because that method writes the whole map and reloads
		// once itself.
		if(p.updating)
			return;
		
		filters.put(names.get(key), b2.isSelected());
		p.frame.reload();
		
	}
}
