/*
 * Zips a minimal docx, lays it out with WordDocumentConverter and checks that both OCD exporters
 * throw IllegalStateException when the target cannot be written.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.format.microsoft.word.WordDocumentConverter;

/** The laid-out pages of a Word file written as OCD, as MainWindow's Save does. */
class OcdExporterTest {

	@TempDir
	Path dir;

	@Test
	void aFailedExportReachesTheCaller() throws Exception {
		String w = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"";
		File docx = dir.resolve("a.docx").toFile();
		// Only a styles part and one document part with a single paragraph "Text" and an empty
		// section; that is enough here for provide() to return laid-out pages.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
			for (String[] part : new String[][] { { "word/styles.xml", "<w:styles " + w + "/>" },
					{ "word/document.xml", "<w:document " + w + "><w:body><w:p><w:r><w:t>Text</w:t></w:r></w:p><w:sectPr/></w:body></w:document>" } }) {
				zip.putNextEntry(new ZipEntry(part[0]));
				zip.write(part[1].getBytes(StandardCharsets.UTF_8));
			}
		}
		PageRenderer layout = new WordDocumentConverter(new Reporter(), new FileRef(docx), new ViewSettings()).provide();
		// The target's folder is a file, so the export cannot be written.
		String target = new File(Files.writeString(dir.resolve("file"), "x").toFile(), "a.ocd").getPath();
		// The failure must reach the caller as an exception from either exporter.
		assertThrows(IllegalStateException.class, () -> new OcdExporter(new Reporter(), layout).writeOcd(target));
		assertThrows(IllegalStateException.class, () -> new OcdDocumentExporter(new Reporter(), layout).write(target));
	}
}
