/*
 * Exercises the calendar generator, writer and vacation ledger on a small XML calendar, along with
 * two small readers and a table header listener. The main test builds the table for December 2014,
 * checks week numbers, weekend and holiday marks and the ledger's counts, then writes the data
 * back and reads it for November to March. That round trip shows that events outside the first
 * period and the balances survive writing.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The calendar file's rules: the period's table, holidays, events kept outside it, vacation counts. */
class CalendarFileTest {

	@TempDir
	Path dir;

	@Test
	void periodTableAndRoundTrip() throws Exception {
		Path file = dir.resolve("calendar.xml");
		Files.writeString(file, "<calendar><holidays><day date=\"25.12.14\"/><halfday date=\"24.12.14\"/></holidays>"
				+ "<staff><person uid=\"p1\"/><person uid=\"p2\"/></staff><events>"
				+ "<event uid=\"p1\" date=\"05.12.14\" value=\"ferie\"/><event uid=\"p1\" date=\"06.12.14\" value=\"ferie 1/2\"/>"
				+ "<event uid=\"p2\" date=\"03.03.15\" value=\"malato\"/></events>"
				+ "<balances><balance uid=\"p1\" year=\"2014\" entitlement=\"25\" prior=\"2\"/></balances></calendar>");
		CalendarGenerator g = new CalendarGenerator();
		// Here column n is day n of December, row 2 is p1 and row 3 is p2.
		Table3 t = g.generate(file.toString(), "01.12.14", "31.12.14");

		// One label column plus December's 31 days gives 32.
		assertEquals(32, t.getColumnCount());
		// 01.12.14 is a Monday in ISO week 49.
		assertEquals("49", t.getCell(1, 1));
		assertEquals("D", t.getCell(3, 7)); // Sunday 07.12.14
		assertEquals("G", t.getCell(2, 25)); // holiday on a Thursday
		assertEquals("M 1/2", t.getCell(3, 24));
		assertEquals("ferie", t.getCell(2, 5));
		// Only the p2 event of 03.03.15 lies outside the period, so it is the one kept aside.
		assertEquals(1, g.getEvents().size());
		assertArrayEquals(new String[] { "2014" }, g.getYears());
		// The Saturdays are 6, 13, 20 and 27 December, four in all.
		assertEquals(4f, g.getSaturdayCounts().get("2014"));
		VacationLedger v = g.getVacations();
		// Only the Friday 05.12.14 counts here; the Saturday half day shows as an adjustment
		// instead.
		assertEquals(1f, v.getUsedDays("p1", "2014"));
		assertEquals(0.5f, v.getAdjustment("p1", "2014")); // the Saturday half day
		// The out-of-range event of 2015 is still counted in the ledger.
		assertEquals(1f, v.getSickDays("p2", "2015"));

		// A day changed in the table, written back, then read for a longer period.
		t.setCell("malato", 3, 10);
		// The ledger is updated separately from the table cell.
		v.recordAbsence("p2", "10.12.14", "malato");
		Path out = dir.resolve("out.xml");
		// Out-of-range events and dates are passed in too, so they are written back alongside the
		// table.
		CalendarWriter.writeCalendar(t, v, g.getEvents(), g.getOutOfRangeDates(), out.toString());
		CalendarGenerator g2 = new CalendarGenerator();
		Table3 t2 = g2.generate(out.toString(), "01.11.14", "31.03.15");
		int dec = 30; // 01.12.14 is column 31
		assertEquals("malato", t2.getCell(3, dec + 10));
		assertEquals("G", t2.getCell(2, dec + 25));
		// The last column is 31.03.15, and 03.03.15 is 28 days earlier, giving count minus 1 minus
		// 28.
		assertEquals("malato", t2.getCell(3, t2.getColumnCount() - 29)); // 03.03.15
		// The longer period spans two years, so both appear.
		assertArrayEquals(new String[] { "2014", "2015" }, g2.getYears());
		// The balance entitlement of 25 survives the write and reread.
		assertEquals(25f, g2.getVacations().getEntitlement("p1", "2014"));
	}

	@Test
	void recordingADayAgainUndoesTheOldType() {
		VacationLedger v = new VacationLedger();
		v.recordAbsence("p", "05.12.14", "ferie");
		// The second record replaces the first, moving the day from vacation to sick.
		v.recordAbsence("p", "05.12.14", "malato");
		assertEquals(0f, v.getUsedDays("p", "2014"));
		assertEquals(1f, v.getSickDays("p", "2014"));
	}

	@Test
	void aPressPastTheLastDayOpensNoHeaderMenu() {
		javax.swing.table.DefaultTableModel m = new javax.swing.table.DefaultTableModel(1, 2);
		SyncedTablePanel panel = new SyncedTablePanel(new TableSettings(m, m)) {
			// Throwing makes any request for header actions fail the test.
			public IconAction<?>[] createHeaderActions(javax.swing.table.JTableHeader h, int f, int c) {
				throw new IllegalStateException("actions for column " + c);
			}
			public IconAction<?>[] createCellActions(javax.swing.JTable t, int r, int c) { return null; }
			public javax.swing.JComboBox<String> createEditor(String v, int c) { return null; }
			public void showCellPopup(javax.swing.JTable t, int r, int c, java.awt.Point p) { }
		};
		javax.swing.table.JTableHeader header = new javax.swing.JTable(m).getTableHeader();
		// X of 5000 lies far past both columns, and the popup-trigger flag is set with button 3.
		new HeaderPopupListener(panel).mouseReleased(new java.awt.event.MouseEvent(header,
				java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 5000, 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
	}

	@Test
	void missingFilesReadEmpty() throws Exception {
		// A missing file still yields two rows, and neither call throws.
		Table3 t = new CalendarGenerator().generate(dir.resolve("none.xml").toString(), "01.01.14", "07.01.14");
		assertEquals(2, t.getRowCount());
		assertEquals(0, AlarmsReader.readAlarms(dir.resolve("none.xml").toString()).size());
		assertEquals(2, TableReader.readTable(dir.resolve("none.xml").toString()).getRowCount());
	}
}
