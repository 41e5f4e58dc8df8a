package unnamed;

import garrovel.insight.validation.Validator;
import garrovel.ocd.object.OCDTextLine;

/**
 * A company of the directory, read from an entry such as "Muster AG, Zürich (12.50)": the name,
 * the seat after the last comma and the capital in brackets (or as a trailing "12,50"). The same
 * company listed under several persons is kept once: the persons, their roles, legal forms and
 * pages are gathered in comma lists.
 */
public class CompanyRecord {

	private final int id;
	private final int year;
	private String name;
	private String city = "";
	private String capital = "";
	private String role;
	private String persons = "";
	private String roles = "";
	private String kinds = "";
	private String pages;

	/**
	 * Transient, so Java serialization leaves the collected warnings out.
	 */
	public transient String warnings = "";

	public static final String[] columnNames = {"id", "year", "name", "role", "city", "persons id", "capital", "functions", "legal form", "pages"};

	public CompanyRecord(int id, int year, String text, int page, int entryKind, Validator validator, OCDTextLine line) {
		this.id = id;
		this.year = year;
		this.pages = "" + page;

		// Square-bracketed parts are dropped first, so only a round bracket can hold the capital.
		String s = text.replaceAll("\\[[^\\]]*\\]", "").trim();
		// The last '(' is taken, so an earlier bracket stays in the name; anything from the first
		// ')' after it on is dropped.
		int open = s.lastIndexOf('(');

		if (open >= 0) {
			setCapital(s.substring(open + 1).replaceAll("\\).*", ""), validator, line);
			s = s.substring(0, open).trim();
		}
		else if (s.matches("^.*\\s\\d+,\\d+$")) {
			// Without brackets a trailing figure after a space, such as "12,50", is the capital,
			// stored as "12.50".
			int space = s.lastIndexOf(' ');
			setCapital(s.substring(space + 1).replace(',', '.'), validator, line);
			s = s.substring(0, space).trim();
		}

		// The seat follows the last comma, so a name holding commas stays whole: "A, B & Co, Bern"
		// gives the name "A, B & Co" and the seat "Bern".
		int comma = s.lastIndexOf(',');
		name = (comma < 0 ? s : s.substring(0, comma)).trim();
		// Without a comma the whole text is the name and the seat stays empty.
		if (comma >= 0)
			city = s.substring(comma + 1).trim();
		else
			warnings += "WARNING FOR COMPANY WITHOUT SEAT: " + text;
	}

	/** Takes the capital text, a figure such as "12.50"; "" clears it. */
	public void setCapital(String text, Validator validator, OCDTextLine line) {
		capital = text.trim();
		// Only a non-empty capital with characters other than digits and dots is reported, and
		// only when the line is known.
		if (capital.length() > 0 && !capital.matches("^(\\d|\\.)+$") && line != null)
			validator.item(line.page(), "CAPITAL " + capital, line.bounds().toOCD());
	}

	/** Takes a bracketed text that is no figure as the seat. */
	public void setCity(String text) {
		city = text.trim();
	}

	public void appendToName(String text) {
		name += " " + text.trim();
	}

	/** Adds the ids of persons sitting in the company. */
	public void addPersons(String personIds) {
		persons = join(persons, personIds);
	}

	/** Adds a role, the first one being the role of the entry. */
	public void setRole(String role) {
		// The first role set stays the entry's role; later ones only extend the list.
		if (this.role == null)
			this.role = role;
		roles = join(roles, role);
	}

	/** Replaces the last role with the one given on the line below the entry. */
	public void replaceLastRole(String role) {
		// Only the text after the last comma is replaced: "VR,P" with "D" gives "VR,D"; a single
		// role also replaces the entry's role.
		int comma = roles.lastIndexOf(',');
		roles = comma < 0 ? role : roles.substring(0, comma + 1) + role;
		if (comma < 0)
			this.role = role;
	}

	/** Adds a legal form. */
	public void addLegalForm(String kind) {
		kinds = join(kinds, kind);
	}

	/** Adds pages. */
	public void addPages(String pages) {
		this.pages = join(this.pages, pages);
	}

	private static String join(String list, String value) {
		// An empty list takes the value alone, so there is no leading comma: "" and "3" give "3",
		// "3" and "7" give "3,7".
		return list.length() == 0 ? value : list + "," + value;
	}

	public int getId() { return id; }

	public int getYear() { return year; }

	public String getName() { return name; }

	/**
	 * No role set yet reads as empty.
	 */
	public String getRole() { return role == null ? "" : role; }

	public String getCity() { return city; }

	/** @return the ids of the persons sitting in the company */
	public String getPersons() { return persons; }

	/** @return the capital */
	public String getCapital() { return capital; }

	/** @return the roles of the persons */
	public String getRoles() { return roles; }

	/** @return the legal forms */
	public String getLegalForms() { return kinds; }

	/** @return the pages */
	public String getPages() { return pages; }
}
