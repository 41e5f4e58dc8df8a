package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.projects.fedlex.akoma.AkomaConverter;

/** The acts of a converted volume, one Akoma Ntoso file each, as indexed and as navigated. */
class AkomaActsTest {

	@TempDir
	Path dir;

	/**
	 * Writes a minimal act with its volume and part titles, first and last page, and title.
	 */
	private void act(String name, int first, int last, String title) throws Exception {
		Files.writeString(dir.resolve("akoma/RO_1967_1/" + name), "<akomaNtoso><act><meta><publication showAs=\"RO 1967\" partTitle=\"Partie 1\"/>"
				+ "<proprietary><ch:actFirstPageNumber value=\"" + first + "\"/><ch:actLastPageNumber value=\"" + last + "\"/></proprietary>"
				+ "</meta><preface><docTitle>" + title + "</docTitle></preface></act></akomaNtoso>");
	}

	@BeforeEach
	void acts() throws Exception {
		Files.createDirectories(dir.resolve("akoma/RO_1967_1"));
		Files.createDirectories(dir.resolve("ro"));
		act("RO_1967_1_1.xml", 18, 19, "Ordonnance sur les routes");
		act("RO_1967_1_2.xml", 21, 21, "Arrêté sur les ponts");
		// As text, file name 10 sorts before 2, but the entries must order act 10 after act 2.
		act("RO_1967_1_10.xml", 25, 26, "Loi sur la poste");
		// An empty OCD named after the volume lets getFile name the act's volume file.
		Files.writeString(dir.resolve("RO_1967_1.ocd"), "");
	}

	@Test
	void descriptorsHoldPagesTitlesAndNumbers() throws Exception {
		Path desc = dir.resolve("desc.xml");
		new AkomaConverter(dir.resolve("akoma").toString(), dir.resolve("ro").toString(), desc.toString());
		String xml = Files.readString(desc);
		// number and volumeNumber come from the file name RO_1967_1_2, and the year from the
		// volume name.
		assertTrue(xml.contains("year=\"1967\" firstpage=\"21\" lastpage=\"21\" title=\"Arrêté sur les ponts\" partTitle=\"Partie 1\""
				+ " volumeTitle=\"RO 1967\" number=\"2\" volumeNumber=\"1\""), xml);
	}

	@Test
	void actsStartOnTheirPageOfTheVolume() {
		Document3 doc = new Document3(dir.toString(), dir.resolve("akoma").toString());
		assertEquals(3, doc.getEntries().size());
		PageEntry2 third = doc.getEntries().get(2); // act 10 after act 2
		// Pages of the volume count from the first act's page 18, so page 25 is the eighth: 25 -
		// 18 + 1 = 8.
		assertEquals(8, third.page);
		assertEquals(25, third.actPage);
		assertEquals("Loi sur la poste", third.title);
		assertEquals("RO_1967_1.ocd", doc.getFile(third).getName());
	}
}
