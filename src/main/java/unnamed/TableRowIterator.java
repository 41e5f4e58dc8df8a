/*
 * Passes every call through to the wrapped iterator and casts each element to Row, so elements of
 * any other type fail in nextRow.
 */
package unnamed;

import java.util.Iterator;

class TableRowIterator implements Iterator {

    final Iterator delegate;
    final CsvTable table;

    TableRowIterator(CsvTable t, Iterator iterator) {
        table = t;
        delegate = iterator;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    public Row nextRow() {
        return (Row) delegate.next();
    }

    @Override
    public void remove() {
        delegate.remove();
    }

    @Override
    public Object next() {
        return nextRow();
    }
}
