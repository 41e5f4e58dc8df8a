/*
 * Checks that ResampleFilter(.5) averages each two-by-two cell of a plane, and that halving an
 * all-ones RGBA image keeps its values at 1.
 */
package garrovel.imapro.filters.oldFilters.geom;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import garrovel.imapro.image.ProColorSpace;
import garrovel.imapro.image.ProImage;

class ResampleFilterTest
{
	@Test
	void halvingAveragesEachTwoByTwoCellOnly()
	{
		// The left cell is all 0 and the right cell all 9, so any blending across the cell border
		// would give values between them instead of {0, 9}.
		float[][] plane = { { 0, 0, 9, 9 }, { 0, 0, 9, 9 } };
		assertArrayEquals(new float[] { 0, 9 }, new ResampleFilter(.5).filter(plane, null)[0]);
	}

	@Test
	void halvingAnImageWithAlphaKeepsItsColours()
	{
		ProImage image = new ProImage(ProColorSpace.RGBA, 4, 4);
		float[][] plane = { { 1, 1, 1, 1 }, { 1, 1, 1, 1 }, { 1, 1, 1, 1 }, { 1, 1, 1, 1 } };
		for(int band = 0; band < 4; band++) image.setPlaneAt(band, plane);
		ProImage half = new ResampleFilter(.5).filter(image);
		assertEquals(2, half.width());
		assertEquals(1, half.getValueAt(1, 1, 0));
	}
}
