/*
 * Groups rows under a key row; getGroup creates and stores an empty list the first time a key is
 * asked for.
 */
package unnamed;

import garrovel.common.collection.EntryMap;

public class RowGroups extends EntryMap<Row, RowList> {

    public RowList addToGroup(Row key, Row row) {
        RowList group = getGroup(key);
        group.add(row);

        return group;
    }

    public RowList getGroup(Row key) {
        RowList group = get(key);
        if (group == null) {
            put(key, group = new RowList());
        }
        return group;
    }
}
