package garrovel.common.fx.controls;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

/**
 * A TableCell for the column named colName whose item is the row itself, kept in a field. A
 * cell also stands for its column: column() makes the column, whose cells are copies of it.
 */
public abstract class FxTableCell<T> extends TableCell<T, T>
{
	/**
	 * The header of the column built by column().
	 */
	protected final String colName;
	/**
	 * The item shown, null when the cell is empty.
	 */
	protected T item;
	protected int prefWidth;

	public FxTableCell(String colName)
	{
		this.colName = colName;
	}

	/**
	 * A new cell for the same column.
	 */
	public abstract FxTableCell<T> copy();

	/**
	 * Shows the item of a row; empty cells are cleared instead.
	 */
	public abstract void update(T item);

	/**
	 * Cells are reused for other rows, so an empty cell must drop its text and graphic, or it
	 * would keep those of the row it showed before.
	 */
	@Override
	protected void updateItem(T item, boolean empty)
	{
		// Called first so the cell's own item and empty state stay current.
		super.updateItem(item, empty);
		this.item = empty ? null : item;
		if (this.item != null)
			update(this.item);
		else
		{
			setText(null);
			setGraphic(null);
		}
	}

	/**
	 * A column headed colName, prefWidth wide when set, its cells copies of this one.
	 */
	public TableColumn<T, T> column()
	{
		TableColumn<T, T> column = new TableColumn<>(colName);
		// A prefWidth of 0 or less keeps the column's default width.
		if (prefWidth > 0) column.setPrefWidth(prefWidth);
		// The row object itself is the cell value, which makes the item the whole row.
		column.setCellValueFactory(row -> new ReadOnlyObjectWrapper<>(row.getValue()));
		// Each cell needs its own instance, since one node can sit in only one place in the scene.
		column.setCellFactory(c -> copy());
		return column;
	}
}
