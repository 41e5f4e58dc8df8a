package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.format.microsoft.word.WordExportTest;
import garrovel.format.microsoft.word.object.WDocument;

class OcdToDocxTest {
	@Test
	void keepsTheTextLeftOfTheColumnPosition(@TempDir Path dir) throws Exception {
		// The export writes doc.docx next to the OCD file, which is where the test opens it.
		OcdToDocx.exportToWord(new FileRef(WordExportTest.ocd(dir)));
		WDocument word = new WDocument(new File(dir.toFile(), "doc.docx"));
		// the heading and the paragraph begin at 72 pt, left of the 300 of export-column -300
		assertEquals(2, word.body().nodes().size());
		word.close();
	}
}
