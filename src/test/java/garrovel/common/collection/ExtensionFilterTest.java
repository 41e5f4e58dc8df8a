package garrovel.common.collection;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.FileRef;

class ExtensionFilterTest {
	private static String names(ExtensionFilter files) {
		StringBuilder s = new StringBuilder();
		for(File f : files)s.append(f.getName()).append(' ');
		return s.toString().trim();
	}

	@Test
	void listsMatchingNamesAndExtensionsSortedAndRecursively(@TempDir Path dir) throws Exception {
		for(String name : new String[] { "RU_2.OCD", "RU_1.ocd", "AS_1.ocd", "RU_3.pdf", "sub/RU_4.ocd" }) {
			Files.createDirectories(dir.resolve(name).getParent());
			Files.writeString(dir.resolve(name), name);
		}
		ExtensionFilter found = new ExtensionFilter(dir.toFile(), "^RU_", ".ocd");
		assertEquals("RU_1.ocd RU_2.OCD", names(found));
		assertEquals("RU_1.ocd RU_2.OCD RU_4.ocd", names(found.recursive(true)));
		assertEquals("RU_3.pdf", names(new ExtensionFilter(dir.toFile(), "").withExtensions("pdf")));
		assertEquals(1, ExtensionFilter.files(dir.resolve("AS_1.ocd").toString(), dir.resolve("none.ocd").toString()).size());
		assertEquals("AS_1.ocd RU_1.ocd RU_2.OCD RU_3.pdf sub", names(new ExtensionFilter(dir.toFile(), "", "")), "the empty extension takes folders too");
		FileRef[] none = new ExtensionFilter(dir.resolve("none").toFile(), "", ".ocd").array();
		assertEquals(0, none.length, "a missing folder gives no files");
	}
}
