package garrovel.common.fx.controls;

import javafx.scene.control.TableCell;

/**
 * A TableCell for the column named colName whose item is the row itself, kept in a field.
 */
public class FxTableCell<T> extends TableCell<T, T>
{
	protected final String colName;
	/**
	 * The item shown, null when the cell is empty.
	 */
	protected T item;
	protected double prefWidth;

	public FxTableCell(String colName)
	{
		this.colName = colName;
	}

	@Override
	protected void updateItem(T item, boolean empty)
	{
		super.updateItem(item, empty);
		this.item = empty ? null : item;
	}
}
