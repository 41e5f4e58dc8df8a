/*
 * Checks that two parallel HoughLines, which differ only in their second argument, have a null
 * intersection.
 */
package garrovel.imapro.filters.oldFilters.hough;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HoughLineTest
{
	@Test
	void parallelLinesHaveNoIntersection()
	{
		assertNull(new HoughLine(30, 5, 1, 100, 100).intersection(new HoughLine(30, 9, 1, 100, 100)));
	}
}
