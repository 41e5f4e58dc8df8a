/*
 * A table cell for one column of a key/value table. Depending on the column name it shows either a
 * key or a value text field for a KeyAccessor row. Every text change writes straight back into the
 * row's entry, so edits need no confirm step. copy hands the table a fresh cell for the same
 * table, column and width.
 */
package unnamed;

import javafx.geometry.Pos;
import javafx.scene.control.TableView;

import garrovel.common.fx.controls.FxTableCell;
import garrovel.common.fx.controls.FxTextField;

public class PropertyCell extends FxTableCell
{

    public static final String KEY = "Key";
    public static final String VALUE = "Value";

    public static final String[] COLUMNS = new String[]{ KEY, VALUE };

    private FxTextField keyField;
    private FxTextField valueField;
    private TableView table;

    public PropertyCell(TableView table, String colName, int width)
    {
        super(colName);
        this.table = table;
        prefWidth = width;
        setAlignment(Pos.CENTER_LEFT);

        // Only the field for this cell's column is created and the other stays null, so commitEdit
        // and showItem must branch on the same colName.
        switch (colName)
        {
            case KEY:
                keyField = new FxTextField();
                keyField.textProperty().addListener((observable, oldValue, newValue) -> commitEdit());
                keyField.setStyle("-fx-text-fill: black;");
                break;

            case VALUE:
                valueField = new FxTextField();
                valueField.textProperty().addListener((observable, oldValue, newValue) -> commitEdit());
                valueField.setStyle("-fx-text-fill: black;");
                break;
        }
    }

    public void refreshTable()
    {
        table.refresh();
    }

    public void refreshRow()
    {
        // Every case refreshes the whole table, and nothing happens while the cell has no item.
        if (item != null)
        {
            switch (colName)
            {
                case KEY:
                case VALUE:
                default:
                    refreshTable();
                    break;
            }
        }
    }

    public void commitEdit()
    {
        // Runs from the text listeners on each change; without an item the typed text is not
        // stored.
        if (item != null)
        {
            KeyAccessor entry = (KeyAccessor) item;
            switch (colName)
            {
                case KEY:
                    entry.key = keyField.textProperty().get();
                    break;
                case VALUE:
                    entry.setValue(valueField.textProperty().get());
                    break;
            }
        }
    }

    public void showItem(KeyAccessor entry)
    {
        switch (colName)
        {
            case KEY:
                setGraphic(keyField);
                // Setting the text fires the listener, so if item is already set the shown value
                // is written back into the entry.
                keyField.setText(entry.key);
                break;
            case VALUE:
                setGraphic(valueField);
                valueField.setText(entry.getString());
                break;
        }
    }

    public PropertyCell duplicate()
    {
        return new PropertyCell(table, colName, prefWidth);
    }

    @Override
    public FxTableCell copy()
    {
        return duplicate();
    }

    @Override
    public void update(Object item)
    {
        showItem((KeyAccessor) item);
    }
}
