/*
 * Holds the cells of one table row as boxes that share the row's minY and maxY, built from
 * successive x positions, and can give their combined box.
 */
package garrovel.ocd.analysis.model.table;

import garrovel.common.collection.IntegerList;
import garrovel.common.collection.DocumentList;

import unnamed.Bounds3;
import unnamed.BoxBounds;

public class RowCells extends DocumentList<Bounds3>
{
    public double minY;
    public double maxY;

    public RowCells() {}
    public RowCells( double minY, double maxY ) {
        this.minY = minY;
        this.maxY = maxY;
    }

    public boolean hasOneCell() { return size() == 1; }

    public RowCells add( double minX, double maxX ) {
        // Uses the row's own minY and maxY, which stay 0 when the no-argument constructor was
        // used.
        add( Bounds3.Points(minX, minY, maxX, maxY) );
        return this;
    }

    public RowCells addAll( double ...values ) {
        Double start = null;
        for ( double end : values ) {
            // Pairs each value with the previous one: 10, 50, 90 adds cells 10–50 and 50–90, and
            // fewer than two values add nothing.
            if ( start != null ) add( start, end );
            start = end;
        }
        return this;
    }

    public RowCells add( IntegerList values ) {
        Integer start = null;
        for ( int end : values ) {
            if ( start != null ) add( start, end );
            start = end;
        }
        return this;
    }

    public BoxBounds box() {
        if ( isEmpty() )    return null;
        if ( hasOneCell() ) return first();
        BoxBounds box = first().copy();
        for ( BoxBounds cell : this ) box.include( cell );
        return box;
    }
}
