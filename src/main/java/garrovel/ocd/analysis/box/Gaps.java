/*
 * A list of BoxGap that sorts itself in place, longest first by BoxGap's ordering, and returns
 * itself for chaining.
 */
package garrovel.ocd.analysis.box;

import java.util.Collections;

import garrovel.common.collection.DocumentList;

public class Gaps extends DocumentList<BoxGap>
{
    public Gaps sort()
    {
        Collections.sort(this);
        return this;
    }
}
