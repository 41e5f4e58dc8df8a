package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandLineTest {

	@Test
	void optionsAndPositionals() {
		// A blank argument counts as neither option nor positional.
		CommandLine cl = new CommandLine("in.pdf", "-id=a@b", "-verbose", "-user=\"Jo Doe\"", " ", "-n=7", "out.ocd", "-id=c@d");
		assertEquals("c@d", cl.getOptionOr("id", ""), "a repeated key keeps its last value");
		assertTrue(cl.getBooleanOption("verbose", false));
		// Quotes around a value are dropped.
		assertEquals("Jo Doe", cl.getOptionOr("user", ""));
		assertEquals(7, cl.getIntOption("n", 0));
		assertEquals(3, cl.getIntOption("missing", 3));
		assertEquals("in.pdf", cl.firstPositional());
		assertEquals("out.ocd", cl.secondPositional());
		assertEquals(2, cl.positionalCount());
		// optionEquals ignores case and surrounding blanks.
		assertTrue(cl.optionEquals("id", " C@D "));
	}

	@Test
	void existingPathsByExtension(@TempDir Path dir) {
		CommandLine cl = new CommandLine();
		// A name ending in a listed extension is returned whatever its case; a directory matches
		// only the "." entry.
		assertEquals("x.PDF", cl.existingPath("x.PDF", ".pdf"));
		assertNull(cl.existingPath("x.txt", ".pdf", ".ocd"));
		assertEquals(dir.toString(), cl.existingPath(dir.toString(), "."));
		assertNull(cl.existingPath(dir.toString(), ".pdf"));
		assertNull(cl.existingPath(null, ".pdf"));
	}
}
