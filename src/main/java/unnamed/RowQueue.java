/*
 * Names the base value list when it holds rows.
 */
package unnamed;

import garrovel.common.collection.BaseValueList;

public class RowQueue extends BaseValueList<Row> {
}
