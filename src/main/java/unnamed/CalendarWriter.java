package unnamed;

import java.util.ArrayList;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the calendar file that {@link CalendarGenerator} reads. The holidays of the period are
 * read off the first person's row (Sundays are always holidays and are not written); the other
 * filled cells are events. The holidays and events outside the period are written back as kept.
 */
public class CalendarWriter {

	public static void writeCalendar(Table3 calendar, VacationLedger vacations, ArrayList<Record> events, ArrayList<String> dates,
			String path) throws ParserConfigurationException, TransformerException {
		Document doc = TableWriter.newDocument("calendar");
		Element root = doc.getDocumentElement();
		Element holidays = TableWriter.add(root, "holidays");
		Element staff = TableWriter.add(root, "staff");
		Element eventList = TableWriter.add(root, "events");
		Element balances = TableWriter.add(root, "balances");

		for (String date : dates)
			TableWriter.add(holidays, date.endsWith(" 1/2") ? "halfday" : "day").setAttribute("date", date.split(" ")[0]);
		for (int c = 1; c < calendar.getColumnCount(); c++) {
			String date = calendar.getCell(0, c);
			String letter = DateUtils.codeToLetter(DateUtils.weekdayOf(date));
			// Half holidays are tested first. A whole holiday is read off the first person's row,
			// so with nobody on staff no holiday of the period is written. Sundays are skipped
			// because the generator marks them itself.
			if (hasHalfMarker(calendar, c, letter))
				TableWriter.add(holidays, "halfday").setAttribute("date", date);
			else if (calendar.getRowCount() > 2 && DateUtils.isCategory(calendar.getCell(2, c)) && !letter.equals("D"))
				TableWriter.add(holidays, "day").setAttribute("date", date);
		}

		for (int r = 2; r < calendar.getRowCount(); r++) {
			String uid = calendar.getCell(r, 0);
			TableWriter.add(staff, "person").setAttribute("uid", uid);
			for (int c = 1; c < calendar.getColumnCount(); c++) {
				String value = calendar.getCell(r, c);
				// Only the first word is tested, so a category followed by " 1/2" is skipped too.
				if (value == null || value.isEmpty() || value.equals("0") || DateUtils.isCategory(value.split(" ")[0]))
					continue;
				addEvent(eventList, uid, calendar.getCell(0, c), value);
			}
			// Balances are written only for people in the table.
			PersonYearStats stats = vacations.getPersonStats(uid);
			if (stats != null)
				for (Map.Entry<String, AnnualVacation> year : stats.entrySet()) {
					Element e = TableWriter.add(balances, "balance");
					e.setAttribute("uid", uid);
					e.setAttribute("year", year.getKey());
					e.setAttribute("entitlement", Float.toString(year.getValue().entitlement));
					e.setAttribute("prior", Float.toString(year.getValue().priorEntitlement));
				}
		}
		// Kept events follow the period's events.
		for (Record event : events)
			addEvent(eventList, event.name, event.code, event.description);
		TableWriter.save(doc, path);
	}

	/** True when some person's cell in the column holds the day's half-holiday marker. */
	private static boolean hasHalfMarker(Table3 calendar, int c, String letter) {
		for (int r = 2; r < calendar.getRowCount(); r++)
			if (calendar.getCell(r, c).equals(letter + " 1/2"))
				return true;
		return false;
	}

	private static void addEvent(Element events, String uid, String date, String value) {
		Element e = TableWriter.add(events, "event");
		e.setAttribute("uid", uid);
		e.setAttribute("date", date);
		e.setAttribute("value", value);
	}
}
