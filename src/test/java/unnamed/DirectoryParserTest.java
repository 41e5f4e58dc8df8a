/*
 * Builds a one-page OCD file from plain lines, runs DirectoryParser on it and checks the CSV rows
 * it writes beside that file. The helper persons places each line as a text in one block, with a
 * line that has a leading space set 10 units right of the others. It writes the page, then its
 * fonts, then the document, and returns the persons table; the tests read the companies table from
 * the same folder. The 1975 of the file name reappears in both CSV names and in the second field
 * of every row.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.ocd.OCD;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.font.SVGFont;

/** A directory page in columns: persons at the left edge, their companies indented below. */
class DirectoryParserTest {

	@TempDir
	Path dir;

	@Test
	void personsAndTheirCompaniesGoToTwoTables() throws Exception {
		String[] lines = { "Müler Hans, Dr., 8001 Zürich", " e Muster AG, Zürich (12.50) [P]", " k Beispiel & Co, Basel (5.00)",
				"Weber Anna, 4051 Basel", " e Muster AG, Zürich (12.50) [D]", "Wyss Peter, 3000 Bern" };
		List<String> persons = persons(lines);
		// The first line, followed by the rows of persons 0 to 2.
		assertEquals(4, persons.size());
		// "Müler" is one letter from the known "Müller"; companies 0 and 1, with their roles
		assertEquals("0;1975;Dr.;Hans;Müller;;;;8001;Zürich;0,1;president,-;1", persons.get(1));
		// Anna's only company is again company 0, and its "[D]" becomes administrator, where the
		// first person's "[P]" became president.
		assertEquals("1;1975;;Anna;Weber;;;;4051;Basel;0;administrator;1", persons.get(2));
		List<String> companies = Files.readAllLines(dir.resolve("dir_1975_companies.csv"));
		// sorted by name; the second Muster AG in Zürich is the first one, with both persons
		assertEquals("1;1975;Beispiel & Co;-;Basel;0;5.00;-;joint;1", companies.get(1));
		// The company keeps the id of its first mention, and its lists hold one entry per person
		// in the order met; the " e " lines give individual, while the " k " line of Beispiel & Co
		// gives joint.
		assertEquals("0;1975;Muster AG;president;Zürich;0,1;12.50;president,administrator;individual,individual;1,1", companies.get(2));
	}

	/** Writes one column page of the given lines, a line starting with a space indented, and parses it. */
	private List<String> persons(String... lines) throws Exception {
		File file = dir.resolve("dir_1975.ocd").toFile();
		OCDDocument doc = new OCDDocument();
		OCDWriter w = new OCDWriter(doc, file).create();
		w.writeHeader();
		OCDPage page = doc.addPage(OCD.PageFilename(1));
		page.setSize(595, 842);
		page.setSizeViewBoxesAndClip();
		OCDTextBlock block = page.content().newBlock();
		block.setClassname("column");
		for (int i = 0; i < lines.length; i++) {
			OCDTextLine line = block.newLine();
			OCDText t = new OCDText(line, lines[i].trim(), "Times", 10);
			// Line i sits at y 100 + 12i, so the six lines of the first test run from 100 to 160.
			t.setXY(lines[i].startsWith(" ") ? 82 : 72, 100 + 12 * i);
			line.add(t);
			t.ensureFont();
		}
		w.writeEntry(page, true);
		for (SVGFont f : doc.fontHandler)
			w.writeEntry(f);
		w.writeEntry(doc);
		w.close(true);
		// The parser's results exist only as the CSV files it writes next to the OCD.
		new DirectoryParser(new FileRef(file), 0);
		return Files.readAllLines(dir.resolve("dir_1975_persons.csv"));
	}

	@Test
	void aRoleCodeAfterTheSeatIsDropped() throws Exception {
		persons("Weber Anna, 4051 Basel", " e Muster AG, Zürich Vp", "Wyss Peter, 3000 Bern");
		List<String> companies = Files.readAllLines(dir.resolve("dir_1975_companies.csv"));
		// Without parentheses the amount field stays empty, and "Vp" does not become part of the
		// seat Zürich.
		assertEquals("0;1975;Muster AG;vice-president;Zürich;0;;vice-president;individual;1", companies.get(1));
	}

	@Test
	void aLeadingTitleIsOnlyTakenFromTheStartOfTheEntry() throws Exception {
		persons("Weber Anna, 4051 Basel", " e Prodega AG, Bern (5.00) [P]", " e Muster SA, Delémont (10.00) [D]");
		List<String> companies = Files.readAllLines(dir.resolve("dir_1975_companies.csv"));
		assertEquals("1;1975;Muster SA;administrator;Delémont;0;10.00;administrator;individual;1", companies.get(1));
		// Ids follow the order of entry while rows are sorted by name, so this company, id 0,
		// comes after Muster SA, id 1; each takes only its own bracket code.
		assertEquals("0;1975;Prodega AG;president;Bern;0;5.00;president;individual;1", companies.get(2));
	}

	@Test
	void aPostcodeEndingIn011KeepsItsCity() throws Exception {
		List<String> persons = persons("Weber Anna, 1011 Lausanne");
		// A person without companies leaves both company fields empty.
		assertEquals("0;1975;;Anna;Weber;;;;1011;Lausanne;;;1", persons.get(1));
	}
}
