/*
 * Adds a lookup of the first item's page number, giving deflt when there is no first item.
 */
package garrovel.insight.validation;

import garrovel.common.collection.DocumentList;

public class ValidItemList extends DocumentList<ValidItem> {

    public int firstPageNb(final int deflt) {
        ValidItem item = first();
        return item==null ? deflt : item.pageNb;
    }

}
