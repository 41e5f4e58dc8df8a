/*
 * A block of table rows stored as one cell list per column, with an id that ElementConverter uses
 * to append consecutive blocks to one table.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

public class TableRow2 extends RenderedBlock
{
    private DocumentList<TableCellElement> cells[];
    private String id;
    private int rowCount = 0;
    
    public TableRow2(String id, int columnCount)
    {
        super(ElementType2.TableRow);
        
        this.id = id;
        
        this.cells = new DocumentList[columnCount];
        
        for (int i = 0; i < columnCount; i++)
            this.cells[i] = new DocumentList<TableCellElement>();
    }
    
    public String getId()
    {
        return this.id;
    }
    
    public void addCell(TableCellElement cell, int column)
    {
        cells[column].add(cell);
        
        // The row count is the longest column: after 3 cells in column 0 and 2 in column 1 it is
        // 3.
        if (rowCount < cells[column].size())
            rowCount = cells[column].size();
    }
    
    public DocumentList<TableCellElement> getCells(int column)
    {
        return cells[column];
    }
    
    public int getColumnCount()
    {
        return cells.length;
    }
    
    public int getRowCount()
    {
        return rowCount;
    }
}
