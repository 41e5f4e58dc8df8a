/*
 * Orders primitives by ascending z-order, breaking ties by index. PageRenderer sorts its element
 * list with it, so later entries paint on top of earlier ones.
 */
package unnamed;

import java.util.Comparator;

class ZOrderComparator implements Comparator {
    final PageRenderer renderer;

    ZOrderComparator(PageRenderer renderer) {
        this.renderer = renderer;
    }

    public int compareElements(Primitive elem1, Primitive elem2) {
        if (elem1.getZOrder() < elem2.getZOrder()) {
            return -1;
        } else if (elem1.getZOrder() > elem2.getZOrder()) {
            return 1;
        }
        // same z-order: compare by index
        return elem1.getIndex() - elem2.getIndex();
    }

    public int compare(Object obj1, Object obj2) {
        Primitive elem1 = (Primitive) obj1;
        Primitive elem2 = (Primitive) obj2;

        return compareElements(elem1, elem2);
    }
}
