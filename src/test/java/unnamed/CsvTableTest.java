package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CsvTableTest {

	@TempDir
	Path dir;

	@Test
	void writesAndReadsBack() {
		CsvTable t = new CsvTable("ID", "Name", "Size");
		// The semicolon here, and the quotes and newline below, must survive saving and reading
		// back.
		t.addRow("k1", "a;b", 2048);
		t.addRow("k2", "say \"hi\"\nbye", null);
		FileRef file = FileRef.of(dir.resolve("map.csv").toString());
		assertTrue(t.save(file));
		CsvTable back = CsvFile.fromFile(file);
		assertEquals(3, back.rowCount(), "the header is the first row");
		assertArrayEquals(new String[] { "ID", "Name", "Size" }, back.columnNames());
		assertEquals("a;b", back.cell(1, 1, "?"));
		assertEquals("2048", back.row(1).getString("Size"));
		assertEquals("say \"hi\"\nbye", back.cell(2, 1, "?"));
		assertEquals("?", back.cell(2, 2, "?"), "an empty cell gives the fallback");
		assertEquals(2, back.columnIndex("Size"));
	}

	@Test
	void leavesOutRowsAndReadsNumbers() {
		CsvTable t = new CsvTable("t", "x");
		t.addRow("1", "2.5");
		Row drop = t.addRow("2", "x");
		// Rows in the given list are left out, and the header always stays.
		assertEquals("t;x\n1;2.5\n", t.toCsv(List.of(drop)));
		// a table read from a file holds its header line as row 0, which TrackingDataCompiler skips
		float[][] m = CsvFile.fromString(t.toCsv(null)).toMatrix(true, 1);
		assertEquals(2.5f, m[0][0]);
		assertEquals(0f, m[1][0], "a cell that is no number gives 0");
		CsvTable q = new CsvTable().setHeader(new String[] { "a" });
		q.addRow("v\"1");
		// A quote in a cell is doubled and the cell quoted, so v"1 becomes "v""1".
		assertEquals("a\n\"v\"\"1\"\n", q.toString(), "a table without a header row writes its header first");
		// In JSON the same quote is escaped with a backslash.
		assertEquals("[\n{\"a\":\"v\\\"1\"}\n]", q.json());
	}
}
