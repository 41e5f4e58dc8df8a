/*
 * Writes two synthetic sessions for one subject, runs SessionAnalyzer on their folder and reads
 * the $_Compilation.csv it writes. That file should hold a header, one row per subject with four
 * threshold distances, and a closing Mean row.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The sessions of each subject become the distances at which the kicks succeed half the time,
 * per side, before and after.
 */
class SessionAnalyzerTest
{
	/**
	 * Displacements run from 60 to 740 in steps of 10 for each side; a trial succeeds exactly from
	 * that side's threshold upward.
	 */
	static String session(int left, int right)
	{
		StringBuilder csv = new StringBuilder("trial;side;x;displacement;y;z;valid\n");
		for (int d = 60; d <= 740; d += 10)
			for (String side : new String[] { "LL", "RR" })
				csv.append("1;" + side + ";0;" + d + ";0;0;" + (d >= (side.equals("LL") ? left : right) ? "success" : "fail") + "\n");
		return csv.toString();
	}

	@Test
	void theHalfWayDistancesComeOutPerSideBeforeAndAfter() throws Exception
	{
		Path dir = Files.createTempDirectory("sessions");
		// The part of the file name before the underscore becomes the subject "ann"; A and B are
		// the two sessions.
		Files.writeString(dir.resolve("ann_A.csv"), session(400, 300));
		Files.writeString(dir.resolve("ann_B.csv"), session(250, 500));
		new SessionAnalyzer(new FileRef(dir.toFile()));
		String[] rows = Files.readString(dir.resolve("$_Compilation.csv")).split("\n");
		assertEquals(3, rows.length);
		String[] ann = rows[1].split(";");
		assertEquals("ann", ann[0]);
		// Columns: left in A, left in B, right in A, right in B, taken from the thresholds passed
		// to session() above.
		double[] expected = { 400, 250, 300, 500 };
		for (int i = 0; i < 4; i++)
			assertEquals(expected[i], Double.parseDouble(ann[1 + i]), 30);
		assertTrue(rows[2].startsWith("Mean;"));
	}
}
