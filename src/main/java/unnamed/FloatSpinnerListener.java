/*
 * Keeps a float bean field in step with a number spinner: each change narrows the spinner's double
 * to float, stores it, and notifies the editor's bean listeners.
 */
package unnamed;

import java.lang.reflect.Field;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// ----------------------------------------------------------------------------
class FloatSpinnerListener
implements
	ChangeListener
{
	final Field field;
	final NumberField spinner;
	final BeanFieldEditor editor;

	// --------------------------------------------------------------------------
	FloatSpinnerListener(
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
		// Narrowing to float can lose precision; for example, 0.1 becomes the nearest float, about
		// 0.100000001.
		editor.bean.set(field, (float)spinner.doubleValue());
		editor.fireFieldModified(field, spinner);
		
		return;
	}
	
}
