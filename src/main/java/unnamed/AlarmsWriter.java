/*
 * Builds a new alarms document, adds one alarm element per entry in list order, then saves it.
 */
package unnamed;

import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the alarms as {@link AlarmsReader} reads them.
 */
public class AlarmsWriter {

	public static void writeAlarms(ArrayList<CalendarEntry> alarms, String path) throws ParserConfigurationException, TransformerException {
		Document doc = TableWriter.newDocument("alarms");
		for (CalendarEntry alarm : alarms) {
			Element e = TableWriter.add(doc.getDocumentElement(), "alarm");
			// The time goes out as a decimal millisecond count, the form that parseLong in
			// AlarmsReader reads back.
			e.setAttribute("time", Long.toString(alarm.getTimestamp()));
			e.setAttribute("confirmed", Boolean.toString(alarm.isConfirmed()));
			e.setTextContent(alarm.getTitle());
		}
		// Nothing reaches the file until every entry is added.
		TableWriter.save(doc, path);
	}
}
