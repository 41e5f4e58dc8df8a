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

		// Boxes are ordered by their vertical centre, so a box whose top and bottom are both smaller
		// comes first; boxes with the same centre fall through to the x comparison.
		int byCentre = Double.compare( 2.0 * b1.y + b1.height, 2.0 * b2.y + b2.height);
		if( byCentre != 0) return byCentre; // p1 above or below p2
		if( b1.x < b2.x) return -1;  // p1 before p2
		if( b1.x > b2.x) return 1;   // p1 after p2

		// Boxes with the same x and the same vertical centre compare as
		// equal.
		return 0;
	}

	@Override public int compare( Object o1, Object o2) { return compareDisplayBounds( (OCDPaintable) o1, (OCDPaintable) o2); }

}
