/*
 * Collects table rows, each a RowCells, and flattens their cell boxes row by row for table
 * creation.
 */
package garrovel.ocd.analysis.model.table;

import garrovel.common.collection.DocumentList;

import unnamed.Bounds3;
import unnamed.RectList;

public class TableCells extends DocumentList<RowCells>
{
    public RowCells addRow() {
        RowCells row = new RowCells();
        add( row );
        return row;
    }
    public RowCells addRow( double minY, double maxY ) {
        RowCells row = new RowCells( minY, maxY );
        add( row );
        return row;
    }

    public Bounds3[] boxes()  {
        return boxList().toArray();
    }
    public RectList boxList() {
        RectList boxes = new RectList();
        for( RowCells row : this )
            boxes.addAll(row);
        return boxes;
    }

    public TableCells removeFirsts( int count ) {
        while ( isPopulated() && count-- > 0 ) removeFirst();
        return this;
    }
}
