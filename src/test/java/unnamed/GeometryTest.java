/*
 * Checks the geometry types against values that can be traced by hand. It covers Bounds3 boxes
 * (union, overlap ratios, distance, anchors, OCD text form), LineSegment length, shrinking and
 * merging, AffineMatrix mapping and composition, Outline sub-paths and fitting, and RectList
 * coverage.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.PathIterator;

import org.junit.jupiter.api.Test;

class GeometryTest {
	/**
	 * Compares x, y, width and height within 1e-4 and prints the box when they differ.
	 */
	private static void assertBox(double x, double y, double w, double h, Bounds3 b) {
		assertArrayEquals(new double[] { x, y, w, h }, new double[] { b.x, b.y, b.width, b.height }, 1e-4, b.toString());
	}

	@Test
	void unionGrowsAndIntersectionIsEmptyWhenApart() {
		Bounds3 a = new Bounds3(0, 0, 10, 10), b = new Bounds3(5, 5, 10, 10);
		assertBox(0, 0, 15, 15, a.union(b));
		// union returns a new box, so a keeps its original size.
		assertBox(0, 0, 10, 10, a);
		assertBox(5, 5, 5, 5, a.intersection(b));
		assertEquals(0, a.intersection(new Bounds3(20, 0, 5, 5)).area());
		Bounds3 c = a.copy();
		// Unlike union, include grows the box it is called on and returns that same instance.
		assertSame(c, c.include(b));
		assertBox(0, 0, 15, 15, c);
	}

	@Test
	void overlapsAreMeasuredAgainstTheRightBox() {
		Bounds3 a = new Bounds3(0, 0, 10, 10), wide = new Bounds3(5, 0, 20, 10);
		// a spans x 0..10 and wide spans 5..25, so they share 5: that is 5 / 10 of a's width
		// (0.5), 50 / 200 of wide's area (0.25), and 50 / 100 of a's area (0.5).
		assertEquals(0.5, a.overlapX(wide), 1e-6);
		assertEquals(0.25, a.overlapThat(wide), 1e-6);
		assertEquals(0.5, a.overlap(wide), 1e-6);
		assertEquals(0.3, a.overlapX(3, 6), 1e-6);
		// Boxes that only touch at x = 10 count as not overlapping.
		assertEquals(0, a.overlapX(new Bounds3(10, 0, 5, 5)));
		assertFalse(a.hasOverlapX(new Bounds3(10, 0, 5, 5)));
		assertTrue(a.hasOverlapY(wide));
		// The gaps are 3 in x (10 to 13) and 4 in y (10 to 14), so the distance is 5; overlapping
		// boxes give 0.
		assertEquals(5, a.distance(new Bounds3(13, 14, 1, 1)), 1e-6);
		assertEquals(0, a.distance(wide));
	}

	@Test
	void containmentAnchorsAndClosestPoint() {
		Bounds3 a = new Bounds3(10, 20, 30, 40);
		assertTrue(a.contains(new VectorPoint(10, 20)));
		// The top-left corner counts as inside, but (40, 30) lies on the right edge, 10 + 30, and
		// counts as outside.
		assertFalse(a.contains(new VectorPoint(40, 30)));
		assertTrue(a.contains(new Bounds3(15, 25, 5, 5)));
		assertEquals(new VectorPoint(40, 40), a.anchorPoint(3));
		assertEquals(new VectorPoint(25, 60), a.anchorSouth());
		assertEquals(new VectorPoint(25, 40), a.anchorPoint(8));
		// The point is clamped into the box: x goes from 100 to 40 and y from -5 to 20.
		assertEquals(new VectorPoint(40, 20), a.closestPoint(new VectorPoint(100, -5)));
		assertBox(9.5, 9.5, 2, 3, new Bounds3(9.8, 9.2, 1.5, 2.6).round(true));
	}

	@Test
	void ocdFormRoundTripsAndBadTextGivesTheDefault() {
		Bounds3 a = new Bounds3(1.5, -2, 300.125, 0);
		// At most two decimals: 300.125 prints as 300.13, and whole numbers print without a point.
		assertEquals("1.5 -2 300.13 0", a.toOCD());
		assertBox(1.5, -2, 300.13, 0, Bounds3.fromOCD(a.toOCD(), null));
		assertNull(Bounds3.fromOCD("1 2 x 4", null));
		// Text with too few numbers gives back the default instance itself, while an unparsable
		// number gives the default passed in, null above.
		assertSame(a, Bounds3.fromOCD("1 2", a));
	}

	@Test
	void segmentsSpanTheirBoxWhicheverWayTheyRun() {
		LineSegment s = new LineSegment(10, 8, 4, 0);
		assertEquals(10, s.length(), 1e-6);
		// The segment from (10, 8) to (4, 0) runs 6 by 8, so its length is 10 and its box starts
		// at the smaller coordinates.
		assertBox(4, 0, 6, 8, s.bounds());
		// Shrinking a length-10 segment by 5 at each end collapses it onto its midpoint (7, 4).
		LineSegment t = s.shrink(5);
		assertEquals(new VectorPoint(7, 4), t.start());
		assertEquals(t.start(), t.end());
		LineSegment h = new LineSegment(0, 0, 10, 0.5);
		assertTrue(h.isHorizontal(1));
		assertFalse(h.isVertical(1));
		LineSegment h2 = new LineSegment(14, 0, 20, 0);
		// h ends at x 10 and h2 starts at x 14, leaving a gap of 4.
		assertEquals(4, h.xGap(h2));
		h.merge(h2, false);
		assertEquals(20, h.x2);
		assertEquals(0, h.x1);
	}

	@Test
	void transformsMapInPdfOrderAndMultiplyRightToLeft() {
		AffineMatrix m = new AffineMatrix(2, 0, 0, 3, 10, 20);
		// The six numbers are read in PDF order a b c d e f: (1, 1) is scaled to (2, 3) and then
		// moved by (10, 20).
		assertEquals(new VectorPoint(12, 23), m.transform(new VectorPoint(1, 1)));
		AffineMatrix both = AffineMatrix.translation(5, 0).multiply(AffineMatrix.scaling(2));
		// The right-hand factor acts first: (1, 1) is scaled to (2, 2) and then translated to (7,
		// 2).
		assertEquals(new VectorPoint(7, 2), both.transform(new VectorPoint(1, 1)));
		LineSegment r = AffineMatrix.rotation(Math.PI / 2).transformLine(new LineSegment(-4, 0, 4, 0));
		assertEquals(0, r.x1, 1e-5);
		assertEquals(-4, r.y1, 1e-5);
	}

	@Test
	void theJavaFxFormOfARotationTurnsTheSameWay() {
		javafx.geometry.Point2D p = AffineMatrix.rotation(Math.PI / 2).toFxTransform().transform(4, 0);
		assertEquals(0, p.getX(), 1e-5);
		assertEquals(4, p.getY(), 1e-5);
	}

	@Test
	void outlinesFitExtentsAndSplitIntoSubPaths() {
		Outline o = new Outline(new Bounds3(0, 0, 10, 20));
		o.append(new Bounds3(30, 0, 10, 10), false);
		assertEquals(2, o.subPaths().size());
		assertBox(0, 0, 40, 20, o.bounds());
		// The outline is scaled onto the box the segment spans, x 20..100 and y 100..140, even
		// though the segment runs right to left.
		Outline fitted = o.toPath(new LineSegment(100, 100, 20, 140));
		assertBox(20, 100, 80, 40, fitted.bounds());
		float[] c = new float[6];
		PathIterator it = fitted.getPathIterator(null);
		it.currentSegment(c);
		assertEquals(100, c[0], 1e-4);
		assertEquals(2, o.closePaths().segments().length);
	}

	@Test
	void coverageCountsOverlappingBoxesOnce() {
		RectList list = new RectList().addRect(0, 0, 10, 10).addRect(5, 0, 10, 10);
		// The two boxes cover x 0..15 of the 20-wide target, and their shared 5 by 10 is counted
		// once, so coverage is 150 / 200 = 0.75.
		assertEquals(0.75, list.coverage(new Bounds3(0, 0, 20, 10)), 1e-6);
		assertEquals(0, new RectList().coverage(new Bounds3(0, 0, 1, 1)));
	}
}
