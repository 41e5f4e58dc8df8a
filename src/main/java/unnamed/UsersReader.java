/*
 * Builds a map of Person objects keyed by id from a users XML document. Each field is filled from
 * the matching child element's text, or keeps the Person default when that element is absent.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Reads the people file, &lt;users&gt;&lt;user id="..."&gt;&lt;firstname&gt;...&lt;/firstname&gt;...,
 * as {@link SkillsCsvConverter} and {@link UsersWriter} write it, into a map by id. Missing
 * fields keep their defaults; a missing file holds nobody.
 */
public class UsersReader {

	public static HashMap<String, Person> readUsers(String path) throws IOException, ParserConfigurationException, SAXException {
		Document doc = TableReader.parse(path);
		HashMap<String, Person> users = new HashMap<>();
		// A later user with the same id replaces an earlier one in the map.
		for (Element e : TableReader.children(doc == null ? null : doc.getDocumentElement(), "user")) {
			Person p = new Person();
			p.setCode(e.getAttribute("id"));
			p.setName(text(e, "firstname", p.getName()));
			p.setSurname(text(e, "lastname", p.getSurname()));
			p.setRole(text(e, "role", p.getRole()));
			p.setNotes(text(e, "notes", p.getNotes()));
			// The default level is turned into text and parsed back; text that is not a plain
			// integer, such as one with surrounding spaces, throws NumberFormatException.
			p.setLevel(Integer.parseInt(text(e, "level", "" + p.getLevel())));
			p.setSubject(text(e, "subject", p.getSubject()));
			p.setGroup(text(e, "group", p.getGroup()));
			p.setRoom(text(e, "room", p.getRoom()));
			p.setStartDate(text(e, "startdate", p.getStartDate()));
			p.setEndDate(text(e, "enddate", p.getEndDate()));
			p.setLabel(text(e, "label", p.getLabel()));
			users.put(p.getCode(), p);
		}
		return users;
	}

	private static String text(Element user, String name, String missing) {
		Element e = TableReader.child(user, name);
		// Returns the full text content of the child, so an empty element gives an empty string
		// rather than the default.
		return e == null ? missing : e.getTextContent();
	}
}
