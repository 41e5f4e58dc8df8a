/*
 * Finds the person whose surname followed by a space and name equals the row's name, and opens a
 * dialog to edit that person. When the dialog is confirmed, the result is stored under the
 * person's code and the owner's models are refreshed.
 */
package unnamed;

import java.util.HashMap;

/**
 * Edits the personal data of the person of a calendar row, whom the row's name finds.
 */
class EditPersonAction extends IconAction<String> {

	private final String name;
	final ScheduleTablePanel owner;

	EditPersonAction(ScheduleTablePanel owner, String name, int row) {
		super("Modifica dati personali", IconResources.class, "edit.png");
		this.owner = owner;
		this.name = name;
	}

	@Override
	public void act() {
		HashMap<String, Person> users = owner.model.getUsers();
		for (Person p : users.values()) {
			if (!name.equals(p.getSurname() + " " + p.getName()))
				continue;
			AssignmentDialog dialog = new AssignmentDialog(owner, "Modifica dati personali", owner.model);
			dialog.setAssignment(p);
			dialog.setVisible(true);
			if (dialog.getResult() == AssignmentDialog.RESULT_OK) {
				users.put(p.getCode(), dialog.getAssignment());
				owner.refreshModels();
			}
			// Stops at the first match, confirmed or not; when no one matches, nothing happens.
			return;
		}
	}
}
