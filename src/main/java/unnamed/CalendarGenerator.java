package unnamed;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Builds the calendar table of a period from the calendar file, which {@link CalendarCsvConverter}
 * and {@link CalendarWriter} write:
 * <pre>
 * &lt;calendar&gt;
 *   &lt;holidays&gt;&lt;day date="25.12.14"/&gt;&lt;halfday date="24.12.14"/&gt;&lt;/holidays&gt;
 *   &lt;staff&gt;&lt;person uid="..."/&gt;&lt;/staff&gt;
 *   &lt;events&gt;&lt;event uid="..." date="05.03.14" value="ferie"/&gt;&lt;/events&gt;
 *   &lt;balances&gt;&lt;balance uid="..." year="2014" entitlement="25" prior="3"/&gt;&lt;/balances&gt;
 * &lt;/calendar&gt;
 * </pre>
 * The table has a column for each day from the start to the end date: row 0 holds the date
 * (dd.MM.yy), row 1 the week of the year, and each further row one person, whose id stands in
 * column 0. Sundays and holidays hold the day's letter in every row, half holidays the letter and
 * " 1/2", and a person's other days the value of their event. What lies outside the period is
 * kept aside so that it is written back.
 */
public class CalendarGenerator {

	/**
	 * With "yy" the parser puts two-digit years in 2000 to 2099, so "14" is 2014.
	 */
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yy");

	/**
	 * Nothing clears these, so a second generate call adds to the first call's results.
	 */
	private final ArrayList<Record> events = new ArrayList<>();
	private final ArrayList<String> outOfRangeDates = new ArrayList<>();
	private final HashSet<String> halfDays = new HashSet<>();
	private final VacationLedger vacations = new VacationLedger();
	private final HashMap<String, Float> saturdayCounts = new HashMap<>();
	private final ArrayList<String> years = new ArrayList<>();

	public Table3 generate(String path, String startDate, String endDate) throws IOException, ParserConfigurationException, SAXException {
		Document doc = TableReader.parse(path);
		Element root = doc == null ? null : doc.getDocumentElement();
		LocalDate start = LocalDate.parse(startDate, DATE), end = LocalDate.parse(endDate, DATE);

		ArrayList<Element> staff = TableReader.children(TableReader.child(root, "staff"), "person");
		// Both ends count: 01.03.14 to 03.03.14 gives 3 days.
		int days = (int) (end.toEpochDay() - start.toEpochDay()) + 1;
		// Two header rows plus one per person; the id column plus one per day.
		Table3 calendar = new Table3(2 + staff.size(), 1 + days);
		calendar.setCell("", 0, 0);
		calendar.setCell("", 1, 0);
		HashMap<String, Integer> rows = new HashMap<>();
		for (int r = 0; r < staff.size(); r++) {
			calendar.setCell(staff.get(r).getAttribute("uid"), r + 2, 0);
			// With a repeated uid the later row wins, so the earlier row gets no events.
			rows.put(staff.get(r).getAttribute("uid"), r + 2);
		}
		HashMap<String, Integer> columns = new HashMap<>();
		for (int c = 1; c <= days; c++) {
			LocalDate day = start.plusDays(c - 1);
			String year = Integer.toString(day.getYear());
			// The count starts at 0 when a year is first seen, so the Saturday loop can add to it.
			if (!years.contains(year)) {
				years.add(year);
				saturdayCounts.put(year, 0f);
			}
			calendar.setCell(day.format(DATE), 0, c);
			// ISO weeks: 01.01.16 falls in week 53 of the year before.
			calendar.setCell(Integer.toString(day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)), 1, c);
			columns.put(day.format(DATE), c);
			for (int r = 2; r < calendar.getRowCount(); r++)
				calendar.setCell(day.getDayOfWeek().getValue() == 7 ? "D" : "", r, c);
		}

		Element holidays = TableReader.child(root, "holidays");
		// Holidays come after the Sundays and overwrite them.
		for (Element e : TableReader.children(holidays, "day"))
			markHoliday(calendar, columns, e.getAttribute("date"), "");
		for (Element e : TableReader.children(holidays, "halfday")) {
			halfDays.add(e.getAttribute("date"));
			markHoliday(calendar, columns, e.getAttribute("date"), " 1/2");
		}
		for (Element e : TableReader.children(TableReader.child(root, "events"), "event")) {
			String uid = e.getAttribute("uid"), date = e.getAttribute("date"), value = e.getAttribute("value");
			// Every event reaches the ledger, in the period or not.
			vacations.recordAbsence(uid, date, value);
			Integer c = columns.get(date), r = rows.get(uid);
			if (c != null && r != null) {
				calendar.setCell(value, r, c);
			} else {
				Record event = new Record();
				event.name = uid;
				event.code = date;
				event.description = value;
				events.add(event);
			}
		}
		// A missing or malformed number throws NumberFormatException.
		for (Element e : TableReader.children(TableReader.child(root, "balances"), "balance"))
			vacations.setBalance(e.getAttribute("uid"), e.getAttribute("year"), Float.parseFloat(e.getAttribute("entitlement")),
					Float.parseFloat(e.getAttribute("prior")));

		// The Saturdays to work in each year: a holiday takes one off, a half holiday half of one.
		for (int c = 1; c <= days; c++) {
			String date = calendar.getCell(0, c);
			if (DateUtils.weekdayOf(date).equals("6")) {
				String year = DateUtils.yearOf(date);
				// Holidays are read off the first person's row. With nobody on staff, a Saturday
				// holiday counts in full.
				boolean holiday = calendar.getRowCount() > 2 && DateUtils.isCategory(calendar.getCell(2, c));
				// A year with 52 Saturdays, one a holiday and one a half holiday, gives 50.5.
				saturdayCounts.put(year, saturdayCounts.get(year) + (holiday ? 0f : halfDays.contains(date) ? 0.5f : 1f));
			}
		}
		return calendar;
	}

	/** Puts the day's letter, with the suffix, in every row of the date's column, or keeps the date aside. */
	private void markHoliday(Table3 calendar, HashMap<String, Integer> columns, String date, String suffix) {
		Integer c = columns.get(date);
		if (c == null) {
			// The suffix stays, so the writer can tell a half holiday from a whole one.
			outOfRangeDates.add(date + suffix);
			return;
		}
		String letter = DateUtils.codeToLetter(DateUtils.weekdayOf(date));
		for (int r = 2; r < calendar.getRowCount(); r++)
			calendar.setCell(letter + suffix, r, c);
	}

	/** The events outside the period: the person's id as name, the date as code, the value as description. */
	public ArrayList<Record> getEvents() {
		return events;
	}

	/** The holidays outside the period; a half holiday ends in " 1/2". */
	public ArrayList<String> getOutOfRangeDates() {
		return outOfRangeDates;
	}

	public HashSet<String> getHalfDays() {
		return halfDays;
	}

	public VacationLedger getVacations() {
		return vacations;
	}

	/** The years that the period touches, e.g. "2014". */
	public String[] getYears() {
		return years.toArray(new String[0]);
	}

	/** The Saturdays to work in each year of the period. */
	public HashMap<String, Float> getSaturdayCounts() {
		return saturdayCounts;
	}
}
