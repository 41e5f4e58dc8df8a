package garrovel.format.epub;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;

import unnamed.OcdExporter;
import unnamed.Reporter;
import unnamed.ViewSettings;

class EpubConverterTest {
	@Test
	void eachChapterFileStartsANewPage(@TempDir File dir) throws Exception {
		ArrayList<String> files = new ArrayList<>();
		String[] bodies = { "<h1>One</h1><p>First <b>chapter</b> text.</p><ul><li>item</li></ul>", "<h2>Two</h2><p>Second chapter.</p>" };
		for (int i = 0; i < bodies.length; i++) {
			File f = new File(dir, "c" + i + ".xhtml");
			Files.writeString(f.toPath(), "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body>" + bodies[i] + "</body></html>");
			files.add(f.getPath());
		}
		File ocd = new File(dir, "book.ocd");
		new OcdExporter(new Reporter(), new EpubConverter(new Reporter(), files, new ViewSettings()).provide()).writeOcd(ocd.getPath());

		List<List<String>> pages = new ArrayList<>();
		for (OCDPage page : OCD.Load(ocd).pageHandler) {
			page.ensureInMemory();
			List<String> words = new ArrayList<>();
			for (OCDText t : page.content().allTexts())
				words.add(t.string());
			pages.add(words);
		}
		assertEquals(2, pages.size());
		assertTrue(pages.get(0).containsAll(List.of("One", "chapter", "item")), pages.get(0).toString());
		assertTrue(pages.get(1).containsAll(List.of("Two", "Second")), pages.get(1).toString());
	}
}
