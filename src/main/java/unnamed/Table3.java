/*
 * A fixed-size grid of strings whose row 0 serves as column headers and whose column 0 serves as
 * row names. Every size change builds a new array and updates the matching count. The numeric
 * getters read cells leniently and turn anything unparsable, including null, into 0.
 */
package unnamed;

public class Table3 {

	private String[][] cells;
	private int rowCount = 0;
	private int columnCount = 0;

	public Table3(int rows, int columns) {

		// New cells are null until set. indexOfColumn and indexOfRow call equals on them, so the
		// header row and name column must be filled before any lookup.
		cells = new String[rows][columns];
		rowCount = rows;
		columnCount = columns;
	}

	public void setCell(String value, int row, int column) {
		cells[row][column] = value;
	}

	public String getCell(int row, int column) {
		return cells[row][column];
	}

	public int getInt(int row, int column) {
		try {
			return Integer.parseInt(cells[row][column]);
		} catch (Exception e) {
			return 0;
		}
	}

	public double getDouble(int row, int column) {
		try {
			return Double.parseDouble(cells[row][column]);
		} catch (Exception e) {
			return 0;
		}
	}
	
	public int getRowCount() {
		return rowCount;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void addColumn(String key) {

		String[][] newCells = new String[rowCount][columnCount + 1];

		for (int r = 0; r < rowCount; r++) {

			System.arraycopy(cells[r], 0, newCells[r], 0, columnCount);

			// The new column gets key as its header and empty strings in all other rows.
			newCells[r][columnCount] = (r == 0 ? key : "");
		}

		cells = newCells;
		columnCount++;
	}

	public void removeColumn(String key) {

		// key must exist here, since indexOfColumn returns -1 when it is not found.
		int column = indexOfColumn(key);

		String[][] newCells = new String[rowCount][columnCount - 1];

		for (int r = 0; r < rowCount; r++) {

			System.arraycopy(cells[r], 0, newCells[r], 0, column);

			// Shifts the cells after the removed column one place left. With 5 columns and column
			// 2 removed, columns 3 and 4 move to 2 and 3.
			System.arraycopy(cells[r], column + 1, newCells[r], column, columnCount - column - 1);
		}

		cells = newCells;
		columnCount--;
	}

	public void setCellByHeader(String key, String value) {

		int column = indexOfColumn(key);
		
		if (column == -1) {
			return;
		}

		// Replaces the header text of the matching column. A missing key changes nothing.
		cells[0][column] = value;
	}

	public int indexOfColumn(String key) {
		
		for (int i = 0; i < columnCount; i++) {

			if (cells[0][i].equals(key)) {
				return i;
			}
		}
		return -1;
	}

	public void removeRow(int index) {

		String[][] newCells = new String[rowCount - 1][columnCount];

		// Row arrays are moved by reference, not copied.
		System.arraycopy(cells, 0, newCells, 0, index);

		System.arraycopy(cells, index + 1, newCells, index, rowCount - index - 1);

		cells = newCells;
		rowCount--;
	}

	public void removeRowByName(String name) {

		removeRow(indexOfRow(name));
	}

	public int indexOfRow(String name) {
		
		for (int i = 0; i < rowCount; i++) {

			if (cells[i][0].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public void addRow(String rowName) {

		String[][] newCells = new String[rowCount + 1][columnCount];

		newCells[cells.length] = new String[columnCount];

		// cells.length equals rowCount, so the new row lands at the end.
		System.arraycopy(cells, 0, newCells, 0, cells.length);

		newCells[cells.length][0] = rowName;

		for (int i = 1; i < newCells[cells.length].length; i++) {
			// The new row gets rowName in column 0 and "0" everywhere else, so getInt reads those
			// cells as 0.
			newCells[cells.length][i] = "0";
		}

		cells = newCells;
		rowCount++;
	}
}
