package garrovel.projects.fedlex.akoma;

import java.util.Comparator;

import garrovel.ocd.object.OCDPaintable;

import unnamed.Bounds3;

/**
 * Sorts paintables by display bounds: top to bottom, then left to right.
 */
class PaintableOrderComparator implements Comparator
{

	final AkomaLayoutAnalyzer analyzer;

	PaintableOrderComparator(AkomaLayoutAnalyzer analyzer) { this.analyzer = analyzer; }

	public int compareDisplayBounds(OCDPaintable p1, OCDPaintable p2) {
		Bounds3 b1 = p1.displayBounds();
		Bounds3 b2 = p2.displayBounds();

		// One box is above another only when both its top and its bottom are smaller; overlapping
		// or nested boxes fall through to the x comparison.
		if( b1.y < b2.y && b1.y + b1.height < b2.y + b2.height) return -1; // p1 above p2
		if( b1.y > b2.y && b1.y + b1.height > b2.y + b2.height) return 1;  // p1 below p2
		if( b1.x < b2.x) return -1;  // p1 before p2
		if( b1.x > b2.x) return 1;   // p1 after p2

		// Boxes with the same x that neither sit clearly above nor below each other compare as
		// equal.
		return 0;
	}

	@Override public int compare( Object o1, Object o2) { return compareDisplayBounds( (OCDPaintable) o1, (OCDPaintable) o2); }

}
