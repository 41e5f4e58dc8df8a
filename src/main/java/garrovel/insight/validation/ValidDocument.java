/*
 * Holds the validation pages of one document path, keyed by page number; page() creates pages on
 * demand, populate() fills them from JSON, and iteration walks the stored pages.
 */
package garrovel.insight.validation;

import java.util.Iterator;

import garrovel.common.collection.IntMap;

import unnamed.JsonObject3;

public class ValidDocument implements Iterable<ValidPage> {

    public transient Validator validator;

    public String path;

    public IntMap<ValidPage> pages = new IntMap<>();

    public ValidDocument(Validator validator, String path) {
        this.validator = validator;
        this.path = path;
    }

    /**
     * A page number seen for the first time gets a new empty page bound to this document, and
     * later calls return that same page.
     */
    public ValidPage page(int pageNumber) {
        ValidPage page = pages.getValue(Integer.valueOf(pageNumber));
        if(page==null) {
            pages.put(pageNumber, page = new ValidPage(this, pageNumber));
        }
        return page;
    }

    public void populate(JsonObject3 src) {
        path = src.get("path", path);
        for(JsonObject3 pageSrc : src.getArray("pages").items()) {
            // An entry without a page field lands on page 0.
            page(pageSrc.get("page", 0)).populate(pageSrc);
        }
    }

    @Override
    public Iterator<ValidPage> iterator() {
        return pages.values().iterator();
    }


}
