/*
 * Orders page options by ascending index, the page number set by the loader.
 */
package unnamed;

import java.util.Comparator;

class PageComparator implements Comparator {

    public int comparePages(Option o1, Option o2) {
        return o1.getIndex() - o2.getIndex();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePages((Option) o1,(Option) o2);
    }
}
