package garrovel.projects.fedlex.akoma;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An Italian two-page volume whose blocks carry their labels, turned into Akoma Ntoso. */
class AkomaConverterTest
{
	@TempDir
	Path dir;

	static String block(String label, String text, int y)
	{
		// The class attribute carries the block's label, and the y of the transform places it on
		// the page.
		return "<g type=\"paragraph\" class=\"" + label + "\"><g type=\"line\"><text font=\"Times-Roman\" size=\"12\" chars=\""
			+ text + "\" transform=\"1 0 0 1 72 " + y + "\"/></g></g>";
	}

	static String page(int n, String... blocks)
	{
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><page width=\"595\" height=\"842\" id=\"page-" + n
			+ "\"><g type=\"content\">" + String.join("", blocks) + "</g></page>";
	}

	/** Writes the volume RU_1985_01.ocd of the given pages, converts it and reads the act written. */
	String convert(String... pages) throws Exception
	{
		// The volume name RU_1985_01 decides the output folder and file name read back below.
		Path ocd = Files.createDirectories(dir.resolve("vol/RU_1985_01.ocd/pages"));
		String refs = "";
		// Pages are numbered from 1, and ocd.xml lists them in that order.
		for (int i = 1; i <= pages.length; i++)
		{
			refs += "<page href=\"pages/page-" + i + ".xml\"/>";
			Files.writeString(ocd.resolve("page-" + i + ".xml"), pages[i - 1]);
		}
		Files.writeString(ocd.resolveSibling("ocd.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ocd version=\"3.0\" dpi=\"72\">" + refs + "</ocd>");
		// The output goes to akomaNtoso beside the vol directory, under the volume name.
		new AkomaConverter(ocd.getParent().toString(), AkomaConverter.sourceKind("RU_1985_01"), 1);
		return Files.readString(dir.resolve("akomaNtoso/RU_1985_01/RU_1985_01_1.xml"));
	}

	@Test
	void articlesOfBothPagesAreWritten() throws Exception
	{
		String xml = convert(page(1, block("titre", "Legge federale sulla protezione delle acque", 30),
			block("article", "Art. 1 Scopo", 90), block("text", "La presente legge protegge le acque.", 120)), page(2, block("article", "Art. 2 Entrata in vigore", 30),
			block("text", "Il Consiglio federale determina l'entrata in vigore.", 60)));
		// The text must be detected as "it", and art2 must be found although it starts the second
		// page.
		assertTrue(xml.contains("<FRBRlanguage language=\"it\"/>") && xml.contains("<article id=\"art1\">")
			&& xml.contains("<article id=\"art2\">"), xml);
	}

	@Test
	void aSecondBookClosesTheTitleOfTheFirst() throws Exception
	{
		String xml = convert(page(1, block("titre", "Codice civile svizzero", 30),
			block("livre", "Libro primo", 60), block("titre-art", "Titolo primo", 90), block("article", "Art. 1 Scopo", 120),
			block("text", "La legge si applica.", 150), block("livre", "Libro secondo", 180), block("article", "Art. 2 Entrata", 210),
			block("text", "Il Consiglio federale decide.", 240)));
		// After a second livre, art2 must follow the opening of book2 rather than stay in the
		// first book's title.
		assertTrue(xml.indexOf("<article id=\"art2\">") > xml.indexOf("<book id=\"book2\">"), xml);
	}
}
