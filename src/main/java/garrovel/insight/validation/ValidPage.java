/*
 * Collects the validation items of one page of a document; item() creates an item tied to this
 * page, and populate() adds items from JSON.
 */
package garrovel.insight.validation;

import java.util.Iterator;

import garrovel.common.collection.DocumentList;

import unnamed.JsonObject3;

public class ValidPage implements Iterable<ValidItem> {
    
    public transient ValidDocument doc;

    public int page;

    public DocumentList<ValidItem> items = new DocumentList<>();

    public ValidPage(ValidDocument doc, int page) {
        this.doc = doc;
        this.page = page;
    }

    public ValidItem item(String msg, String loc) {
        ValidItem item = new ValidItem(this, msg, loc);
        items.add(item);
        return item;
    }

    public void populate(JsonObject3 src) {
        // This overwrites the page field, while the page stays stored under the key it was created
        // with.
        page = src.get("page", 0);
        for(JsonObject3 itemSrc : src.getArray("items").items()) {
            // Each JSON entry first gets a fresh item with a new counter id, and the entry's own
            // id may then replace it.
            item("", null).populate(itemSrc);
        }
    }

    @Override
    public Iterator<ValidItem> iterator() {
        return items.iterator();
    }

}
