/*
 * Turns a skills CSV into two XML files. One is a copy of the table in which each person's name is
 * replaced by a random id; the other is a users list that maps those ids to first and last names.
 * Every CSV row becomes a row of col elements, and from row 1 onward column 0 holds a person's
 * full name. The table is written beside the input with an .xml extension, and the users list is
 * written as users.xml using the input's parent.
 */
package unnamed;

import java.util.UUID;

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

public class SkillsCsvConverter {
    private static final String CSV_PATH = "C:\\Users\\user\\Dropbox\\project\\competenze.csv";

    public SkillsCsvConverter(String path) throws ParserConfigurationException, TransformerException {

        // process csv file

        FileRef source = new FileRef(path);

        CsvTable csv = CsvFile.fromFile(source);

        // create output xml file

        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

        // table
        Document skillsDoc = docBuilder.newDocument();
        // Both documents come from the same builder and are filled side by side, linked only by
        // the id.
        Document usersDoc = docBuilder.newDocument();

        Element tableElement = skillsDoc.createElement("table");
        skillsDoc.appendChild(tableElement);

        Element usersElement = usersDoc.createElement("users");
        usersDoc.appendChild(usersElement);

        // users and rows elements
        for (int row = 0; row < csv.getRowCount(); row++) {

            Element rowElement = skillsDoc.createElement("row");
            tableElement.appendChild(rowElement);

            for (int col = 0; col < csv.getColumnCount(); col++) {

                Element colElement = skillsDoc.createElement("col");
                rowElement.appendChild(colElement);

                // Row 0 is copied as is. Only column 0 of later rows is treated as a name.
                if (row > 0 && col == 0) { // user

                    String userName = csv.getCell(row, col, "");

                    if (userName.length() == 0) {

                        // The col element is already appended at this point, so such a row keeps
                        // one empty col and no other columns, and no user is created.
                        break; // an empty name ends the row
                    }

                    // col

                    String id = UUID.randomUUID().toString().replaceAll("-", "");

                    // A UUID without hyphens, 32 hex characters, drawn afresh on each run, so ids
                    // differ between conversions of the same file.
                    colElement.appendChild(skillsDoc.createTextNode(id));

                    // user

                    Element userElement = usersDoc.createElement("user");

                    userElement.setAttribute("id", id);

                    usersElement.appendChild(userElement);

                    // The name is split on single spaces. The last word becomes the first name,
                    // and all earlier words joined by one space form the last name, so "A B C"
                    // gives firstname C and lastname "A B". A one-word name gets an empty
                    // lastname.
                    String[] userNames = userName.trim().split(" ");

                    Element nameElement = usersDoc.createElement("firstname");
                    nameElement.appendChild(usersDoc.createTextNode(userNames[userNames.length - 1]));
                    userElement.appendChild(nameElement);

                    String surname = "";

                    for (int i = 0; i < userNames.length - 1; i++) {

                        if (surname.length() > 0) {

                            surname += " ";
                        }

                        surname += userNames[i];
                    }

                    Element surnameElement = usersDoc.createElement("lastname");
                    surnameElement.appendChild(usersDoc.createTextNode(surname));
                    userElement.appendChild(surnameElement);

                }
                else {

                    // Every other cell, including the whole header row, is copied as text.
                    colElement.appendChild(skillsDoc.createTextNode(csv.getCell(row, col, "")));
                }
			}
		}

        // write the content into xml file

        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();

        // skills table

        DOMSource domSource = new DOMSource(skillsDoc);

        String skillsTableFileName = source.withExtension(".xml").getPath();

        StreamResult streamResult = new StreamResult(skillsTableFileName);

        transformer.transform(domSource, streamResult);

        // users list

        domSource = new DOMSource(usersDoc);
        // The users file path joins the input's parent and the file name with a backslash.
        streamResult = new StreamResult(source.getParent() + "\\users.xml");

        // The same Transformer writes both outputs, one after the other.
        transformer.transform(domSource, streamResult);
    }

    public static void main(String[] args) {
        try {
            new SkillsCsvConverter(CSV_PATH);
        } catch (Exception ex) {
            System.out.println("unable to convert csv file");
            ex.printStackTrace();
        }
    }
}
