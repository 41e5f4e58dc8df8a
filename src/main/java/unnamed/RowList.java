/*
 * A list of rows that can return the row whose column value is textually closest to a given value.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

public class RowList extends DocumentList<Row> {


    public Row findClosestRow(String column, Row row) {
        return findClosest(column, row.getString(column));
    }

    /**
     * Scores each row with StringDistance on the named column. The strict comparison keeps the
     * earliest row on ties.
     */
    public Row findClosest(String column, String value) {
        Row best = first();
        int bestDist = Integer.MAX_VALUE;
        for (Row c : this) {
            int d = StringDistance.distance(c.getString(column), value);
            if (d < bestDist) {
                bestDist = d;
                best = c;
            }
        }
        return best;
    }
}
