/*
 * Writes a check box's selected state into the bound bean field whenever the box is clicked, then
 * tells the editor's bean listeners.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;

// ----------------------------------------------------------------------------
class CheckBoxActionListener
implements
	ActionListener
{
	final Field field;
	final CheckBox2 checkBox;
	final BeanFieldEditor editor;
	
	// --------------------------------------------------------------------------
	CheckBoxActionListener(
			BeanFieldEditor beanFieldEditor, 
			Field beanField, 
			CheckBox2 checkBox)
	{
		this.editor = beanFieldEditor;
		this.field = beanField;
		this.checkBox = checkBox;
	}
	
	// --------------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// The bean is updated before the listeners fire, so a listener that reads the field sees
		// the new value.
		editor.bean.set(field, checkBox.isSelected());
		editor.fireFieldModified(field, checkBox);
		
		return;
	}
	
}
