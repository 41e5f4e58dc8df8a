/*
 * Turns each alarm element under the root into a CalendarEntry, in document order, and returns
 * them as a new list.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Reads the alarms file, &lt;alarms&gt;&lt;alarm time="ms" confirmed="true"&gt;title&lt;/alarm&gt;...;
 * a missing file holds no alarms.
 */
public class AlarmsReader {

	public static ArrayList<CalendarEntry> readAlarms(String path) throws IOException, ParserConfigurationException, SAXException {
		Document doc = TableReader.parse(path);
		ArrayList<CalendarEntry> alarms = new ArrayList<>();
		for (Element e : TableReader.children(doc == null ? null : doc.getDocumentElement(), "alarm")) {
			CalendarEntry alarm = new CalendarEntry();
			// An absent time attribute reads as "", which parseLong rejects with
			// NumberFormatException.
			alarm.setTimestamp(Long.parseLong(e.getAttribute("time")));
			// Only "true", in any letter case, gives true, so an absent flag means unconfirmed.
			alarm.setConfirmed(Boolean.parseBoolean(e.getAttribute("confirmed")));
			alarm.setTitle(e.getTextContent());
			alarms.add(alarm);
		}
		return alarms;
	}
}
