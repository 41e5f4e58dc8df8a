package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;

import org.junit.jupiter.api.Test;

/** CSV as the tools write and read it: the header one row, each row ended once, the data rows. */
class CsvTest {

	@Test
	void bangDetectorWritesOneHeaderLineAndARowAReading() {
		BangDetector detector = BangDetector.fromCsv("step;label;f1;f2;f3;f4;f5;f6;f7\n5;a;1;1;1;1;1;1;1\n10;b;40;40;40;40;40;40;40\n");
		assertEquals("time;label;f1;f2;f3;f4;f5;f6;f7\n0;a;1;1;1;1;1;1;1\n10;bang;40;40;40;40;40;40;40", detector.toCsv());
	}

	@Test
	void aRowEndedByItsCallerIsFollowedByNoBlankLine() {
		// as Staircase and FedlexInsight write: rows ended by endLine, or by the next row
		CsvFile out = new CsvFile("index", "value");
		out.endLine();
		out.addRow("0", null).endLine();
		out.addRow("1", "x").addRow("2", "y");
		assertEquals("index;value\n0;\n1;x\n2;y", out.toText());
	}

	@Test
	void anInsertSendsTheDataRowsAndARowPastTheEndHasNoValues() {
		CsvTable table = new CsvTable("name", "age");
		table.addRow("Anna", "31");
		assertEquals("INSERT INTO people (name,age ) VALUES ('Anna','31' )", new QueryBuilder().insert("people", table).toString().trim());
		// read from a file, the header line is row 0 and is not sent
		assertEquals("INSERT INTO people (name,age ) VALUES ('Anna','31' )", new QueryBuilder().insert("people", CsvFile.fromString(table.toString())).toString().trim());
		// ExcelBatchImporter writes "X" for it
		assertNull(table.row(1).values);
		assertEquals("-", table.cell(1, 0, "-"));
	}

	@Test
	void aStreamThatComesInTwoPartsIsReadToItsEnd() {
		// the first part is a short read, as from a slow or network stream
		CsvTable table = CsvFile.fromStream(new SequenceInputStream(new ByteArrayInputStream("name;age\nAnna;31\n".getBytes()),
				new ByteArrayInputStream("Ben;42\n".getBytes())));
		assertEquals(3, table.rowCount());
		assertEquals("Ben", table.cell(2, 0, "-"));
	}

	@Test
	void aRecordingKeepsItsHeaderAndEveryFrame() {
		// Playback saves the recorder's text when the recording stops
		CsvExporter2 recorder = new CsvExporter2();
		CaptureFrame frame = new CaptureFrame(null, 100);
		for (int i = 1; i <= 2; i++) {
			frame.frameNumber = i;
			recorder.export(new Skeleton("body"), frame);
		}
		String[] lines = recorder.toString().split("\n");
		assertEquals(3, lines.length);
		assertEquals("index;seconds;", lines[0]);
		assertEquals("1;", lines[1].substring(0, 2));
	}

	@Test
	void rowsWrittenWithoutAFileFollowTheHeaderInItsText() {
		CsvWriter writer = new CsvWriter();
		writer.fields(() -> new String[] {"Anna", null});
		assertEquals(CsvWriter.toCsvLine(Contact.FIELD_NAMES) + "\"Anna\";\n", writer.toString());
	}
}
