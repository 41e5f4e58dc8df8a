/*
 * Names the item list when it holds rows.
 */
package unnamed;

import garrovel.common.collection.ItemList;

public class RowSet extends ItemList<Row> {
}
