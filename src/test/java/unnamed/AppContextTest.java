package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AppContextTest {

	@Test
	void datesAndStamps() {
		assertEquals("2014-04-01T00:00:00", new AppContext(2014, 1, 1).advance(3).toString());
		// 30 November plus three months would be 30 February, so the day is cut to the 28th in
		// 2015.
		assertEquals("2015-02-28T00:00:00", new AppContext(2014, 11, 30).addMonths(3).toString(), "the day is cut to the month's end");
		AppContext read = new AppContext("20240305_140709");
		assertEquals("2024-03-05T14:07:09", read.toString());
		assertEquals("2024-03-05T14:07:09", new AppContext("2024-03-05T14:07:09").toString());
		String stamp = AppContext.stamp();
		assertTrue(stamp.matches("\\d{8}_\\d{6}"), stamp);
		// Two calls in a row must give different ids.
		assertNotEquals(AppContext.uniqueId(), AppContext.uniqueId());
	}

	@Test
	void monthNames() {
		// Month numbers run from 1, and 0 means an unknown name or a number out of range.
		assertEquals(2, AppContext.monthIndex("Février"));
		assertEquals(3, AppContext.monthNumber("März"));
		assertEquals(12, AppContext.monthNumber("12"));
		assertEquals(0, AppContext.monthNumber("13"));
		assertEquals(0, AppContext.monthIndex("niai"));
		assertEquals("11", AppContext.formatMonth("novembre"));
	}
}
