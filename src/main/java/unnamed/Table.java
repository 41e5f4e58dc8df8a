package unnamed;

import java.util.ArrayList;

/**
 * The element only keeps the information of table size and the table cells
 */
public class Table extends Element2 {

    private ArrayList<TableCell> cells = new ArrayList<TableCell>();

    private int columnCount = 0;
    private int rowCount = 0;
    private CellStyle style;

    /**
     * Creates the new table
     */
    public Table(){
        super(ElementType.TABLE);
    }

    //region methods
    /**
     * Adds the cell to the table
     * @param cell The new table cell
     */
    public void addCell(TableCell cell){
        // Counts grow to the highest index plus one. Cells added at column 0 and column 3 give
        // columnCount 4, even if columns 1 and 2 have no cells.
        if (cell.getColumn() > columnCount - 1){
            columnCount = cell.getColumn() + 1;
        }
        if (cell.getRow() > rowCount - 1){
            rowCount = cell.getRow() + 1;
        }
        // Duplicate coordinates are not checked; both cells are kept.
        cells.add(cell);
    }
    //endregion

    //region getters and setters
    /**
     * Gets all table cells
     * @return All cell elements
     */
    public ArrayList<TableCell> getCells() {
        return cells;
    }

    /**
     * Gets the number of columns in a table
     * @return The number of columns
     */
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Sets the number of rows in a table
     * @param rowCount The new number of rows
     */
    public void setRowCount(int rowCount) {
        // This overrides the row count derived by addCell; a later addCell can raise it again.
        this.rowCount = rowCount;
    }

    /**
     * Gets the number of rows in a table
     * @return The number of rows
     */
    public int getRowCount() {
        return rowCount;
    }

    /**
     * Sets the table style
     * @param style The style
     */
    public void setStyle(CellStyle style){
        this.style = style;
    }

    /**
     * Gets the table style
     * @return The style
     */
    public CellStyle getStyle(){
        return style;
    }
    //endregion
}
