/*
 * Keeps the document's pages in order as children of a state titled "Pages". It looks up the first
 * page and a page's reference by number.
 */
package unnamed;

import java.util.LinkedList;

public class PageList extends BaseState<Page> {

        public PageList(Document4 doc) {
                super("Pages", doc);
        }

        @Override
        public String sticker() { return "Pages"; }

        /**
         * Null when there are no pages.
         */
        public Page firstPage() {
                return children.isEmpty() ? null : children.getFirst();
        }

        /** The address of the page of that number (from 1), or null. */
        public Destination findDestination(int pageNumber) {
                // Page numbers count from 1, so with 3 pages number 3 reads index 2, while 0 or 4
                // give null.
                return pageNumber < 1 || pageNumber > children.size() ? null : children.get(pageNumber - 1).dict().reference();
        }

        public LinkedList<Page> getPages() {
                return getChildren();
        }
}
