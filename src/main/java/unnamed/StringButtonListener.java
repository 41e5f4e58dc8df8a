/*
 * Prompts for a new string when the button is clicked, then stores it in the bean field and shows
 * it as the button caption. Empty, blank or cancelled input leaves the field, the caption and the
 * listeners untouched.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;

// ----------------------------------------------------------------------------
class StringButtonListener
implements
	ActionListener
{
	final Field field;
	final Button2 button;
	final BeanFieldEditor editor;
	
	// --------------------------------------------------------------------------
	StringButtonListener(
			BeanFieldEditor beanFieldEditor,
			Field beanField, 
			Button2 button)
	{
		editor = beanFieldEditor;
		field = beanField;
		this.button = button;
	}

	// --------------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Starts empty, so if the dialog throws, the blank check below skips the update.
		String s = "";
		try 
		{
			// The prompt is filled with the field's current string form and names the field by its
			// Java name.
			s = BaseDialog.showStringDialog(
					null,
					null,
					"Enter your " + field.getName(),
					null,
					editor.bean.get(field).toString());
		}
		catch (IllegalArgumentException e1) 
		{
			e1.printStackTrace();
			
		}
		
		// A null result or an all-whitespace result is ignored, but accepted text is stored
		// untrimmed.
		if (s != null && !s.trim().isEmpty())
		{						
			// The caption is padded with one space on each side, while the bean stores the text
			// without the padding.
			button.setText(" " + s + " ");
			editor.bean.set(field, s);
			editor.fireFieldModified(field, button);
		}
		
		return;
	}
	
}
