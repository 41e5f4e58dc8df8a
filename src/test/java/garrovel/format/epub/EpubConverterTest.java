package garrovel.format.epub;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXParseException;

import unnamed.Reporter;
import unnamed.ViewSettings;

/** XHTML files of a book read into one document for the viewer. */
class EpubConverterTest
{
	@TempDir
	Path dir;

	@Test
	void aFileThatDoesNotParseReachesTheCaller() throws Exception
	{
		Path bad = Files.writeString(dir.resolve("a.xhtml"), "<html><body><p>Unclosed</body></html>");
		Path good = Files.writeString(dir.resolve("b.xhtml"), "<html><body><p>Text</p></body></html>");
		ArrayList<String> files = new ArrayList<>(List.of(bad.toString(), good.toString()));
		assertThrows(SAXParseException.class, () -> new EpubConverter(new Reporter(), files, new ViewSettings()));
	}
}
