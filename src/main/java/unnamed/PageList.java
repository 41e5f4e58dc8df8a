package unnamed;

import java.util.LinkedList;

public class PageList extends BaseState<Page> {

        public PageList(Document4 doc) {
                super("Pages", doc);
        }

        @Override
        public String sticker() { return "Pages"; }

        public Page firstPage() {
                // Returns null rather than throwing when the list has no pages.
                return children.isEmpty() ? null : children.getFirst();
        }

        public LinkedList<Page> getPages() {
                // Hands back the children list directly rather than a copy.
                return getChildren();
        }
}
