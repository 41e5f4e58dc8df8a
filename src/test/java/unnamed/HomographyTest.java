/*
 * Fits a homography from four corner pairs of a square and checks that each source corner maps to
 * its target within half a unit; before fitting, mapCoords returns a point unchanged.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HomographyTest
{
	@Test
	void fittedMatrixMapsTheSourcePointsOntoTheTargets()
	{
		VectorPoint[] src = { new VectorPoint(0, 0), new VectorPoint(100, 0), new VectorPoint(100, 100), new VectorPoint(0, 100) };
		VectorPoint[] dst = { new VectorPoint(10, 20), new VectorPoint(210, 30), new VectorPoint(190, 230), new VectorPoint(20, 200) };
		Homography h = new Homography();
		assertEquals(7f, h.mapCoords(7, 9).x, 1e-6);
		h.fitPoints(src, dst);
		for(int i = 0; i < 4; i++)
		{
			VectorPoint p = h.mapPoint(src[i]);
			assertEquals(dst[i].x, p.x, 0.5);
			assertEquals(dst[i].y, p.y, 0.5);
		}
	}
}
