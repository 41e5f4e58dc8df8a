package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The page corrections of the Fedlex issues, each language by its own table. */
class PageTablesTest {

	@Test
	void correctsThePagesOfAnIssueByTheTableOfItsLanguage() {
		// issue 37 of 1983 removes page 1305 in the main and the third table
		assertEquals(1000, PageTables.applyRemovals(0, 1983, 37, 1000));
		assertEquals(1309, PageTables.applyRemovals(2, 1983, 37, 1310));
		// issue 50 of 1986 removes pages 2454 to 2457 in the main table
		assertEquals(2456, PageTables.applyRemovals(0, 1986, 50, 2460));
		// issue 23 of 1994 inserts pages 1230 to 1232 and 1317 to 1325
		assertTrue(PageTables.isInRange(0, 1994, 23, 1230));
	}
}
