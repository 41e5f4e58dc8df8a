package garrovel.imapro.filters.oldFilters.morph;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import garrovel.imapro.filters.oldFilters.Mask;

class ContourFilterTest
{
	/** A 5x5 square in a 7x7 plane, less its top left pixel. */
	private static float[][] notchedSquare()
	{
		float[][] p = new float[7][7];
		for(int y = 1; y < 6; y++)
			for(int x = 1; x < 6; x++)
				p[y][x] = 1;
		p[1][1] = 0;
		return p;
	}

	@Test
	void blockMaskMakesDiagonalNeighboursBorderAndCrossMaskDoesNot()
	{
		float[][] block = new ContourFilter(true).filter(notchedSquare(), new float[7][7]);
		float[][] cross = new ContourFilter(false).filter(notchedSquare(), new float[7][7]);
		assertEquals(1f, block[2][2]);
		assertEquals(0f, cross[2][2]);
		assertEquals(0f, block[3][3]);
		assertEquals(1f, block[5][5]);
		assertEquals(0f, block[1][1]);
	}

	@Test
	void symmetricTurnsTheMaskHalfARoundAndResizePadsWithZeros()
	{
		assertArrayEquals(new float[][] { { 3, 2 }, { 1, 0 } }, Mask.symmetric(new float[][] { { 0, 1 }, { 2, 3 } }));
		Mask m = Mask.Cross_3x3.resize(4, 2);
		assertArrayEquals(new float[][] { { 0, 1, 0, 0 }, { 1, 1, 1, 0 } }, m.values);
		assertEquals("Cross 3x3", m.name);
	}
}
