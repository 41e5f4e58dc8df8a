/*
 * Checks that MapExporter.writeMapping replaces a column's values from a text file named by the
 * prefix and column.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MapExporterTest {

	@TempDir
	Path dir;

	@Test
	void rowsTakeTheTitleTheirNameMapsTo() throws Exception {
		Files.writeString(dir.resolve("AS_chapter.txt"), "Erster Titel\nI. Titel\n");
		CsvTable table = new CsvTable("code", "chapter");
		Row row = table.addRow("", "I. Titel");
		MapExporter.writeMapping(table, dir + "/", "AS", "chapter");
		// The row held the file's second line and receives its first.
		assertEquals("Erster Titel", row.getString("chapter"));
	}
}
