package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

class EditableDataTable extends JTable
{
	final SyncedTablePanel owner;
	EditableDataTable(SyncedTablePanel owner, TableModel m)
	{
		super(m);
		this.owner = owner;
	}
	
	/**
	 * Sceglie l'editor in base al tipo del valore della cella
	 */
	@Override
	public TableCellEditor getCellEditor(int row, int column)
	{
		// A null editor means the cell cannot be edited whenever settings.editable is false.
		if(!owner.settings.editable) return null;
		Object value = super.getValueAt(row, column);
		JComboBox<String> edit;
		
		//se non è vuoto…
		if(value != null)
		{
			//se è una stringa: combobox
			if(value instanceof String)
			{
				// A null from createEditor marks a string cell as read-only.
				edit = owner.createEditor((String)value, column);
				//se non è modificabile
				if(edit == null) return null;
				return new DefaultCellEditor(edit);
			}
			
			//se è numero: casella di testo
			if(value instanceof Double)
			return new DefaultCellEditor(new JTextField(value+""));
		}
		return super.getCellEditor(row, column);
	}
}
