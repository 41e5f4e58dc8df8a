/*
 * Stores the text field's full text in the bound bean field on every change and then notifies the
 * editor's bean listeners.
 */
package unnamed;

import java.lang.reflect.Field;

// --------------------------------------------------------------------------
class TextFieldListener
implements
	TextChangeListener
{
	final Field field;
	final BeanFieldEditor editor;
	
	// --------------------------------------------------------------------------
	TextFieldListener(
			BeanFieldEditor beanFieldEditor,
			Field beanField)
	{
		editor = beanFieldEditor;
		field = beanField;
	}
	
	// --------------------------------------------------------------------------
	@Override
	public void changed(CheckedTextField textField, Object data)
	{
		// The text is stored as a String whatever the field's declared type, so converting it is
		// left to the bean's set method.
		editor.bean.set(field, textField.getText());
		editor.fireFieldModified(field, textField);
		
		return;
	}
}
