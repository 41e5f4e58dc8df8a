/*
 * Menu action that deletes one column of the department table after a confirmation dialog. The
 * column's header value is used as the entry id: it is removed from the departments list and from
 * the model, and the parent is marked modified. A failure in the model removal is reported in an
 * error dialog, but the parent is still marked modified.
 */
package unnamed;

import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class DeleteColumnAction extends IconAction {

	private int columnIndex;
	final DepartmentPanel owner;

	public DeleteColumnAction(DepartmentPanel owner, int columnIndex) {
        super("Rimuovi", IconResources.class, "delete.png");
		this.owner=owner;
        this.columnIndex = columnIndex;
    }

    public void act() {
        
        JTable table = owner.table.getDataTable();

        TableColumnModel tagColumns = table.getColumnModel();
        TableColumnModel nameColumns = owner.table.getHeaderTable().getColumnModel();

        // The header table must have at least as many columns as the data table, because nameEnum
        // is advanced once for each data column.
        Enumeration tagEnum = tagColumns.getColumns();
        Enumeration nameEnum = nameColumns.getColumns();

        HashMap tagMap = new HashMap();

        TableColumn tbc = tagColumns.getColumn(columnIndex);

        while (tagEnum.hasMoreElements())
            tagMap.put(tagEnum.nextElement(), nameEnum.nextElement());

        MessageConfirmDialog mcd;
        mcd = new MessageConfirmDialog(table, "Attenzione",
                        "Questa operazione \ufffd irreversibile.\r\nSicuro di voler continuare?");

        // Cancelling returns before anything is removed.
        if (mcd.getResult() == MessageConfirmDialog.RESULT_CANCEL) return;

        // The header value must be a String; it is the id passed to both removals.
        String gid = (String) tbc.getHeaderValue();

        owner.departments.removeItem(gid);

        try {
            owner.model.removeEntry(gid);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(owner, "Un errore \ufffd accaduto durante " +
                        "l'operazione. Le ultime modifiche potrebbero essere " +
                        "ignorate.", "Errore", JOptionPane.ERROR_MESSAGE);
        }

        owner.parent.markModified();
    }

}
