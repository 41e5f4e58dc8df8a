/*
 * Labels connected components on a 5 by 6 grid. The diagonal pair at (0,0) and (1,1) joins only in
 * eight-connectivity, which gives 3 components with four neighbours and 2 with eight.
 */
package garrovel.imapro.util.cc;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CCTest
{
	@Test
	void componentsGetTheirBoxesAndDiagonalsJoinOnlyInEightConnectivity()
	{
		float[][] p = new float[5][6];
		p[0][0] = p[1][1] = 1;
		// The grid is indexed [y][x]: row 3 columns 2 to 4 plus (x 4, y 4) give the box x 2 to 4,
		// y 3 to 4, holding four pixels.
		p[3][2] = p[3][3] = p[3][4] = p[4][4] = 1;
		CCs four = CC.cc(p, false), eight = CC.cc(p, true);
		assertEquals(3, four.size());
		assertEquals(2, eight.size());
		CC big = eight.get(1);
		assertEquals(2, big.x);
		assertEquals(3, big.y);
		assertEquals(4, big.maxX());
		assertEquals(4, big.maxY());
		assertEquals(4, big.size());
	}
}
