package unnamed;

import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the people as {@link UsersReader} reads them.
 */
public class UsersWriter {

	public static void writeUsers(HashMap<String, Person> users, String path) throws ParserConfigurationException, TransformerException {
		Document doc = TableWriter.newDocument("users");
		for (Person p : users.values()) {
			Element e = TableWriter.add(doc.getDocumentElement(), "user");
			e.setAttribute("id", p.getCode());
			String[][] fields = { { "firstname", p.getName() }, { "lastname", p.getSurname() }, { "role", p.getRole() },
					{ "notes", p.getNotes() }, { "level", "" + p.getLevel() }, { "subject", p.getSubject() },
					{ "group", p.getGroup() }, { "room", p.getRoom() }, { "startdate", p.getStartDate() },
					{ "enddate", p.getEndDate() }, { "label", p.getLabel() } };
			for (String[] f : fields)
				TableWriter.add(e, f[0]).setTextContent(f[1]);
		}
		TableWriter.save(doc, path);
	}
}
