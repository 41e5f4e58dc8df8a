/*
 * Checks that CitationConsolidator turns a year file's citation rows into linked records. The
 * first row of a code becomes its root, and later rows refer to that root's id. Rows whose volume
 * passes the file's year go to a separate Bad file. It fills in the source, the function and type,
 * a validity date taken from the content, and an id built from source, volume and page.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Citations of a year file: the first of a code is the root, later ones refer to it. */
class CitationConsolidatorTest {

	@TempDir
	Path dir;

	@Test
	void laterCitationsOfACodeReferToItsRoot() throws Exception {
		Path in = dir.resolve("RO_1970_00.csv");
		// The file name's year, 1970, is the limit later checked against each volume.
		Files.writeString(in, String.join("\n",
				"code;source;volume;page;content;fct;type;valid_from;valid_to;refers_to;id;chapter;subchapter;section;subsection",
				"IN.101.1;;1965;100;O du 3 mars 1965 sur les routes;;;3.3.1965;;;;;;;",
				"IN.101.1;;1967;20;Modification du 1er mai 1967;;;;;;;;;;",
				"IN.210;;1969;5;Accord du 2 juin 1969 avec la France;;;;;;;;;;",
				"IN.210;;1990;7;Errata;;;;;;;;;;") + "\n");
		CitationConsolidator cons = new CitationConsolidator("RO");
		// Four rows are read but three accepted: the 1990 errata row is past 1970.
		assertEquals(3, cons.consolidate(new FileRef(in.toFile())));
		cons.finish(new FileRef(dir.resolve("RO_Consolidated").toFile()));

		List<String> rows = Files.readAllLines(dir.resolve("RO_Consolidated"));
		assertEquals(4, rows.size());
		// The type O and ROOT come from the content, and the id joins the source, volume 1965 and
		// page 100.
		assertEquals("IN.101.1;RO;1965;100;O du 3 mars 1965 sur les routes;ROOT;O;3.3.1965;;;RO_1965_100;;;;", rows.get(1));
		// A later row of the same code is marked MODIF and refers to the root's id.
		assertEquals("IN.101.1;RO;1967;20;Modification du 1er mai 1967;MODIF;;;;RO_1965_100;RO_1967_20;;;;", rows.get(2));
		// The valid-from date 2.6.1969 comes from "2 juin 1969" in the content.
		assertEquals("IN.210;RO;1969;5;Accord du 2 juin 1969 avec la France;ROOT;ACC;2.6.1969;;;RO_1969_5;;;;", rows.get(3));
		// a volume after the file's year is rejected
		List<String> bad = Files.readAllLines(dir.resolve("RO_Consolidated_Bad"));
		// The rejected row is still written out fully, marked ERRATA and linked to its root.
		assertEquals("IN.210;RO;1990;7;Errata;ERRATA;;;;RO_1969_5;RO_1990_7;;;;", bad.get(4));
	}

	@Test
	void aVolumeStartingWithTheCodesSecondPartIsAccepted() throws Exception {
		Path in = dir.resolve("RO_1970_00.csv");
		Files.writeString(in, String.join("\n",
				"code;source;volume;page;content;fct;type;valid_from;valid_to;refers_to;id;chapter;subchapter;section;subsection",
				"IN.101.1;;101;5;O du 3 mars 1965 sur les routes;;;3.3.1965;;;;;;;") + "\n");
		// Volume 101 matches the middle part of IN.101.1, and the row is accepted.
		assertEquals(1, new CitationConsolidator("RO").consolidate(new FileRef(in.toFile())));
	}

	@Test
	void theFirstOfAMonthInFrenchStaysDayOne() throws Exception {
		Path in = dir.resolve("RO_1970_00.csv");
		Files.writeString(in, String.join("\n",
				"code;source;volume;page;content;fct;type;valid_from;valid_to;refers_to;id;chapter;subchapter;section;subsection",
				"IN.101.1;;1965;100;O du 1er mars 1965 sur les routes;;;1er.3.1965;;;;;;;") + "\n");
		CitationConsolidator cons = new CitationConsolidator("RO");
		assertEquals(1, cons.consolidate(new FileRef(in.toFile())));
		cons.finish(new FileRef(dir.resolve("RO_Consolidated").toFile()));
		// The "1er" in the date becomes a plain 1 in valid_from.
		assertEquals("IN.101.1;RO;1965;100;O du 1er mars 1965 sur les routes;ROOT;O;1.3.1965;;;RO_1965_100;;;;",
				Files.readAllLines(dir.resolve("RO_Consolidated")).get(1));
	}
}
