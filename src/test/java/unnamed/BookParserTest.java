package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BookParserTest {
	static FileRef book(File dir, String volume) throws Exception {
		File f = new File(dir, "book.xml");
		Files.writeString(f.toPath(), "<book><paths docs=\"xml\" images=\"img\"/><structure><volume title=\"One\">" + volume
				+ "</volume></structure></book>");
		return new FileRef(f.getPath());
	}

	@Test
	void readsTheVolumesRangesAndPages(@TempDir File dir) throws Exception {
		BookParser p = new BookParser(book(dir, "<range filename_suffix=\"cap\" first=\"2\" last=\"4\"/><page filename=\"cover\"/>"));
		assertEquals("xml", p.getDocsPath());
		assertEquals("img", p.getImagesPath());
		BookVolume v = p.getVolumes().get(0);
		assertEquals("One", v.getTitle());
		RangeEntry range = (RangeEntry) v.getEntries().get(0);
		assertEquals(EntryType.Range, range.getType());
		assertArrayEquals(new Object[] { "cap", 2, 4 }, new Object[] { range.getPrefix(), range.getFirst(), range.getLast() });
		assertEquals("cover", ((PageEntry) v.getEntries().get(1)).getFilename());
	}

	@Test
	void anUnknownEntryIsRefused(@TempDir File dir) {
		assertThrows(Exception.class, () -> new BookParser(book(dir, "<chapter/>")));
	}
}
