/*
 * Orders primitives by ascending z order and returns 0 on ties. The raw Comparator casts each
 * argument to Primitive.
 */
package unnamed;

import java.util.Comparator;

class ZOrderComparator2 implements Comparator {

  final OcdDocumentExporter owner;

  ZOrderComparator2(OcdDocumentExporter owner) {
    this.owner = owner;

  }

  public int compareByOrder(Primitive e1, Primitive e2) {
    if (e1.getZOrder() < e2.getZOrder()) {
      return -1;
    }
    else if (e1.getZOrder() > e2.getZOrder()) {
      return 1;
    }

    return 0;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareByOrder((Primitive) o1, (Primitive) o2);
  }

}
