/*
 * A table cell block holding child blocks, which ElementConverter converts relative to the cell's
 * position.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

public class TableCellElement extends RenderedBlock
{
    private DocumentList<RenderedBlock> children = new DocumentList<>();
    /**
     * Spans default to 1; ElementConverter marks every grid slot a cell spans, so spans must stay
     * within the row block's row and column counts.
     */
    private int rowSpan = 1;
    private int columnSpan = 1;
    
    public TableCellElement()
    {
        super(ElementType2.TableCell);
    }
    
    public void addChild(RenderedBlock child)
    {
        children.add(child);
    }
    
    public DocumentList<RenderedBlock> getChildren()
    {
        return children;
    }
    
    public void setRowSpan(int rowSpan)
    {
        this.rowSpan = rowSpan;
    }
    
    public int getRowSpan()
    {
        return rowSpan;
    }
    
    public void setColumnSpan(int columnSpan)
    {
        this.columnSpan = columnSpan;
    }
    
    public int getColumnSpan()
    {
        return columnSpan;
    }
}
