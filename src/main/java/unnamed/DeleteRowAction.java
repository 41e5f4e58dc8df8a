/*
 * Menu action that deletes one employee row after confirmation. It resolves the shown row value to
 * an id through the owner, removes the first table row whose first column equals that value, and
 * deletes the employee from the model. The owner then reapplies its items; a model error shows a
 * dialog but does not stop that final step.
 */
package unnamed;

import javax.swing.JOptionPane;

class DeleteRowAction extends IconAction<String> {

	private String rowValue;
	final DepartmentPanel owner;

	public DeleteRowAction(DepartmentPanel owner, String rowValue) {
        super("Rimuovi", IconResources.class, "delete.png");
		this.owner=owner;
        this.rowValue = rowValue;
    }

    public void act() {
        
        MessageConfirmDialog mcd = new MessageConfirmDialog(owner.table, 
                        "Attenzione", "Questa operazione \ufffd irreversibile.\r\n" +
                        "Sicuro di voler continuare?");
        if (mcd.getResult() == MessageConfirmDialog.RESULT_CANCEL) return;

        String id = owner.findId(rowValue);
        
        // Only the first matching row is removed, and null cells in column 0 are skipped.
        for (int i = 0; i < owner.tableModel.getRowCount(); i++) {
            Object v = owner.tableModel.getValueAt(i, 0);
            if (v == null) continue;
            if (v.equals(rowValue)) {
                owner.tableModel.removeRow(i);
                break;
            }
        }

        try {
            owner.model.removeEmployee(id);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(owner, "Un errore \ufffd accaduto " +
                        "durante l'operazione. Le ultime modifiche potrebbero " +
                        "essere ignorate.", "Errore", JOptionPane.ERROR_MESSAGE);
        }

        owner.applyItems();

    }

}
