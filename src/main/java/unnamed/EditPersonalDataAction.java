/*
 * Menu action that edits an employee's personal data in a shared AssignmentDialog, which is
 * created on first use and kept on the owner. The row key is resolved to an id, and an unknown key
 * does nothing. On OK, the dialog's result replaces the person in the users map, the parent is
 * marked modified and the owner refreshes.
 */
package unnamed;

import java.util.HashMap;

class EditPersonalDataAction extends IconAction {

	private String key;
	final DepartmentPanel owner;

	public EditPersonalDataAction(DepartmentPanel owner, String key, int r) {
        super("Modifica", IconResources.class, "edit.png");
		this.owner=owner;
        this.key = key;
	}

    public void act() {
        
        if (owner.handler == null) owner.handler = new AssignmentDialog(owner, "Modifica dati personali", owner.model);

        String key = this.owner.findId(this.key);
        if (key == null) return;
        
        HashMap e = owner.model.getUsers();
        Person d = (Person) e.get(key);

        owner.handler.setAssignment(d);

        owner.handler.setVisible(true);
        if (owner.handler.getResult() == AssignmentDialog.RESULT_CANCEL) return;
        e.put(key, owner.handler.getAssignment());

        owner.parent.markModified();

        owner.refresh();
        owner.updateItems();

    }

}
