/*
 * Wraps an Iterator of rows behind the raw Iterator interface, passing every call through to the
 * wrapped iterator and offering typed access through nextRow.
 */
package unnamed;

import java.util.Iterator;

public class RowCursor implements Iterator {

    private Iterator<Row> delegate;

    public RowCursor(Iterator<Row> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    public Row nextRow() {
        return delegate.next();
    }

    @Override
    public void remove() {
        delegate.remove();
    }

    /**
     * Returns null once the rows are exhausted instead of throwing.
     */
    public Row nextOrNull() {
        return hasNext() ? nextRow() : null;
    }

    @Override
    public Object next() {
        return nextRow();
    }
}
