package garrovel.projects.fedlex.akoma;

import java.util.Comparator;

import unnamed.Bounds3;

/**
 * Orders regions top to bottom like the ascending form, but puts right before left when boxes
 * overlap vertically.
 */
class RegionDescendingComparator implements Comparator
{
	final AkomaLayoutAnalyzer analyzer;

	RegionDescendingComparator(AkomaLayoutAnalyzer analyzer) { this.analyzer = analyzer; }

	public int compareRegionsReverse(Bounds3 b1, Bounds3 b2) {
		if (b1.y < b2.y && b1.y + b1.height < b2.y + b2.height) return -1; // b1 above b2
		if (b1.y > b2.y && b1.y + b1.height > b2.y + b2.height) return 1; // b1 below b2
		// Only the horizontal tie-break is reversed; vertical order stays top to bottom.
		if (b1.x < b2.x) return 1;  // b1 left of b2 sorts after it
		if (b1.x > b2.x) return -1;   // b1 right of b2 sorts before it
		return 0;
	}

	@Override public int compare( Object o1, Object o2) { return compareRegionsReverse( (Bounds3)o1, (Bounds3)o2); }
}
