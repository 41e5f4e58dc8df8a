/*
 * Keeps an int bean field in step with a number spinner, storing intValue on each change and then
 * telling the editor's bean listeners.
 */
package unnamed;

import java.lang.reflect.Field;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// --------------------------------------------------------------------------
class IntSpinnerListener
implements
	ChangeListener
{
	final Field field;
	final NumberField spinner;
	final BeanFieldEditor editor;
	
	// --------------------------------------------------------------------------
	IntSpinnerListener(
			BeanFieldEditor beanFieldEditor,
			Field beanField, 
			NumberField spinner)
	{
		editor = beanFieldEditor;
		field = beanField;
		this.spinner = spinner;
	}
	
	// --------------------------------------------------------------------------
	@Override
	public void stateChanged(ChangeEvent e)
	{
		// The spinner's integer view is stored as is; the bean is updated before the listeners
		// fire.
		editor.bean.set(field, spinner.intValue());
		editor.fireFieldModified(field, spinner);
		
		return;
	}
}
