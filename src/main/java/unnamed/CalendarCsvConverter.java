/*
 * Converts a calendar spreadsheet held as CSV into an XML document written beside the input with
 * an .xml extension. The constructor does all the work. It loads the table, builds a DOM tree
 * whose calendar root holds holidays, staff and events lists, fills those lists from the cells and
 * serializes the tree with a default Transformer. Row 2 holds one date per column from column 1
 * onward, and each row from 4 onward holds one person whose id is in column 0.
 */
package unnamed;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CalendarCsvConverter {
    /**
     * Fixed input read only by main.
     */
    private static final String CSV_PATH = "C:\\Users\\user\\Dropbox\\project\\calendar.csv";

    public CalendarCsvConverter(String path) throws ParserConfigurationException, TransformerException {

        FileRef source = new FileRef(path);
        CsvTable csv = CsvFile.fromFile(source);

        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

        Document doc = docBuilder.newDocument();
        Element calendarElement = doc.createElement("calendar");
        doc.appendChild(calendarElement);

        Element holidaysElement = doc.createElement("holidays");
        calendarElement.appendChild(holidaysElement);

        Element staffElement = doc.createElement("staff");
        calendarElement.appendChild(staffElement);

        Element eventsElement = doc.createElement("events");
        calendarElement.appendChild(eventsElement);

        // Rows 0 to 3 are header rows. Each later row yields one person element, in row order,
        // keyed by its column 0 cell.
        for (int r = 4; r < csv.getRowCount(); r++) {
            Element userElement = doc.createElement("person");
            staffElement.appendChild(userElement);

            userElement.setAttribute("uid", csv.getCell(r, 0, ""));
        }

        // days
        for (int col = 1; col < csv.getColumnCount(); col++)
        {
            String date = csv.getCell(2, col, "");
            // weekdayOf formats with pattern u, which gives 1 for Monday through 7 for Sunday, so
            // Sunday columns add neither events nor holidays.
            String weekDay = DateUtils.weekdayOf(date);

            if (weekDay.equals("7")) { // sunday

                continue;
            }

            for (int row = 4; row < csv.getRowCount(); row++) {

                String value = csv.getCell(row, col, "");

                // An empty cell means nothing is recorded for that person on that date.
                if (value.length() == 0) {

                    continue;
                }

                // These four codes record an event for the person. Any other non-empty value marks
                // the whole date as a holiday.
                switch (value) {

                    case "1": // event
                    case "a":
                    case "mil":
                    case "0.5":

                        // event element
                        Element eventElement = doc.createElement("event"); // <event date=".." uid="..">
                        eventsElement.appendChild(eventElement);

                        eventElement.setAttribute("uid", csv.getCell(row, 0, ""));

                        eventElement.setAttribute("date", date);

                        eventElement.setAttribute("value", value);

                        break;

                    default: // holiday
                        Element holidayElement = doc.createElement("day"); // <day date=".."/>
                        holidaysElement.appendChild(holidayElement);

                        holidayElement.setAttribute("date", date);

                        // Setting row to the row count ends the scan of this column, so a date
                        // yields one day element however many people have other codes. Events
                        // added from earlier rows of the same column are kept. For cells "1", "x",
                        // "a" in rows 4 to 6, row 4 gives an event, row 5 a holiday, and row 6 is
                        // never read.
                        row = csv.getRowCount();

                        break;
                }
            }
        }

        // write the content into xml file
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();
        DOMSource domSource = new DOMSource(doc);
        // The output path is derived from the input's FileRef with an .xml extension.
        String calendarFileName = source.withExtension(".xml").getPath();
        StreamResult streamResult = new StreamResult(calendarFileName);

        transformer.transform(domSource, streamResult);
    }

    /**
     * Creating the object performs the whole conversion. Any failure is printed to the console
     * rather than rethrown.
     */
    public static void main(String[] args) {
        try {
            new CalendarCsvConverter(CSV_PATH);
        } catch (Exception ex) {
            System.out.println("unable to convert csv file");
            ex.printStackTrace();
        }
    }
}
