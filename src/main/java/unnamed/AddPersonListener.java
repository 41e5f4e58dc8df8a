/*
 * Handles the add-person button. It opens an AssignmentDialog over the panel's CalendarModel and
 * takes the Person it produced. It gives that person a random id not yet used in the model's user
 * map, stores it there under that id, asks the model to add the id and rebuilds the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.UUID;

import javax.swing.JOptionPane;

class AddPersonListener implements ActionListener
{
	final Button2     button;
	final PersonPanel owner;
	
	
	AddPersonListener(PersonPanel owner, Button2 btnAdd)
	{
		this.owner = owner;
		button = btnAdd;
	}
	
	
	public void actionPerformed(ActionEvent arg0)
	{
		AssignmentDialog dialog = new AssignmentDialog(button, "Crea nuova persona", owner.data);
		dialog.setVisible(true);
		if(dialog.getResult() == AssignmentDialog.RESULT_CANCEL) return;
		
		Person person = dialog.getAssignment();
		HashMap<String, Person> persone = owner.data.getUsers();
		
		//id casuale
		String id = UUID.randomUUID().toString().replaceAll("-", "");
		// A dashless random UUID is 32 hex characters; drawing again until no key matches keeps
		// the put below from replacing an existing person.
		while( persone.containsKey(id))
			id = UUID.randomUUID().toString(). replaceAll("-", "");
		
		person.setCode(id);
		persone.put(id, person);
		
		try
		{
			// The person is already in the map from getUsers when addPerson runs; an exception
			// here only shows a message dialog.
			owner.data.addPerson(id);
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(owner, "Un errore \ufffd accaduto durante l'operazione. Le ultime modifiche potrebbero essere ignorate.", "Errore",  JOptionPane.ERROR_MESSAGE);
		}
		owner.refresh();
	}
}
