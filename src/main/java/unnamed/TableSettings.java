/*
 * Holds the two table models and the display settings that SyncedTablePanel reads: model feeds the
 * fixed key column and valueModel the data columns. Code in the same package reads the fields
 * directly.
 */
package unnamed;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class TableSettings
{
    protected TableModel model;
    protected TableModel valueModel;
    protected TableCellRenderer headerRenderer = new NullCellRenderer(this);
    protected TableCellRenderer cellRenderer = new FontCellRenderer(this);
    /**
     * While this is false, EditableDataTable offers no editor for any cell.
     */
    protected boolean editable = false;
    protected int fixedWidth = 80;
    protected int columnWidth = 50;
    protected int rowHeight = 25;
  
    public TableSettings(TableModel info, TableModel data)
    {
        model = info;
        valueModel = data;
    }
}
