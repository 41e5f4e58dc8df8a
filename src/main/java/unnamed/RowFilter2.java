/*
 * Acts as a keep predicate that accepts only objects found in the given row list.
 */
package unnamed;

import garrovel.common.collection.ItemList;
import garrovel.common.interfaces.Keepable;

class RowFilter2 implements Keepable {

    private ItemList<Row> rows;

    public RowFilter2(ItemList<Row> rows) {
        this.rows = rows;
    }

    public boolean contains(Row row) {
        return rows.has(row);
    }

    @Override
    public boolean doKeep(Object object) {
        return contains((Row) object);
    }
}
