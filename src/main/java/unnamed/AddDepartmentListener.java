/*
 * Handles the add-department button. It opens a DepartmentDialog on the button and, unless
 * cancelled, marks the entered name active in the panel's CheckedItems, adds it to the
 * CalendarModel with its minimum staff and colour, and rebuilds the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class AddDepartmentListener implements ActionListener
{
	final Button2 button;
	final PersonPanel owner;
	
	AddDepartmentListener(PersonPanel owner, Button2 btnAdd2)
	{
		this.owner = owner;
		button = btnAdd2;
	}
	
	
	public void actionPerformed(ActionEvent arg0)
	{
		DepartmentDialog dialog = new DepartmentDialog(button, "Crea nuovo dipartimento");
		if(dialog.getResult() == DepartmentDialog.RESULT_CANCEL) return;
		String skillName = dialog.getDepartmentName();
		
		owner.state.addItem(skillName);
		
		try
		{
			owner.data.addDepartment(skillName);
			owner.data.setMinStaff(skillName, dialog.getStaffCount().floatValue());
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(owner, "Un errore \ufffd accaduto durante l'operazione. Le ultime modifiche potrebbero essere ignorate.", "Errore",  JOptionPane.ERROR_MESSAGE);
		}
		// Runs after the try whether or not it threw; refresh then rebuilds the department table
		// from the model.
		owner.data.setColor(skillName, dialog.getColor());
		owner.refresh();
	}
}
