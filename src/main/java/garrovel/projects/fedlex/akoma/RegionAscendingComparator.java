/*
 * Orders region bounds top to bottom, then left to right.
 */
package garrovel.projects.fedlex.akoma;

import java.util.Comparator;

import unnamed.Bounds3;

class RegionAscendingComparator implements Comparator
{
	final AkomaLayoutAnalyzer analyzer;

	RegionAscendingComparator(AkomaLayoutAnalyzer analyzer) { this.analyzer = analyzer; }

	public int compareRegions(Bounds3 b1, Bounds3 b2) {
		// A region counts as above only when both its top and its bottom are smaller, so
		// overlapping or nested boxes, e.g. y 0 to 100 against y 10 to 50, fall through to the x
		// comparison.
		if (b1.y < b2.y && b1.y + b1.height < b2.y + b2.height) return -1; // b1 above b2
		if (b1.y > b2.y && b1.y + b1.height > b2.y + b2.height) return 1; // b1 below b2
		if (b1.x < b2.x) return -1;  // b1 before b2
		if (b1.x > b2.x) return 1;   // b1 after b2
		return 0;
	}

	@Override public int compare( Object o1, Object o2) { return compareRegions( (Bounds3)o1, (Bounds3)o2); }
}
