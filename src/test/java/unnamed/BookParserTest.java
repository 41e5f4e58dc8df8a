package unnamed;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BookParserTest {
	@Test
	void anUnknownEntryIsRefused(@TempDir File dir) throws Exception {
		File f = new File(dir, "book.xml");
		Files.writeString(f.toPath(), "<book><structure><volume title=\"One\"><chapter/></volume></structure></book>");
		// An entry the parser does not know, here chapter, must make construction throw rather
		// than be skipped.
		assertThrows(Exception.class, () -> new BookParser(new FileRef(f.getPath())));
	}
}
