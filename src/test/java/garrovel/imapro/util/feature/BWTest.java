/*
 * Checks that crop(A, 1, 2, 0, 1) on a 2 by 6 array gives {8, 9, 10}, which is row 1's columns 2
 * to 4, as its first row.
 */
package garrovel.imapro.util.feature;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BWTest
{
	@Test
	void cropTakesColumnsFromTheLeftMargin()
	{
		int[][] A = { { 0, 1, 2, 3, 4, 5 }, { 6, 7, 8, 9, 10, 11 } };
		assertArrayEquals(new int[] { 8, 9, 10 }, BW.crop(A, 1, 2, 0, 1)[0]);
	}
}
