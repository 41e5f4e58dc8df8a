package garrovel.projects.adex.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdexDocTest {

	@Test
	void readsTheOrdersAndNamesTheirEditions(@TempDir Path dir) throws Exception {
		Path xml = Files.writeString(dir.resolve("PUBLYGEN.XML"), "<IMP dat=\"2024-03-01\"><FAC numordre=\"101\">"
				+ "<REFERENCE><![CDATA[R-55]]></REFERENCE><JUSTIFICATIFS>"
				+ "<JUSTIFICATIF><JOURNAL><![CDATA[J1]]></JOURNAL><DEPARTEMENT><![CDATA[75]]></DEPARTEMENT>"
				+ "<DATEPARUTION><![CDATA[2024-03-05]]></DATEPARUTION></JUSTIFICATIF>"
				+ "<JUSTIFICATIF><JOURNAL><![CDATA[J2 ]]></JOURNAL><DATEPARUTION><![CDATA[2024-03-06]]></DATEPARUTION></JUSTIFICATIF>"
				+ "</JUSTIFICATIFS></FAC></IMP>");
		AdexDoc doc = AdexDoc.Open(xml.toString());
		assertEquals("2024-03-01", doc.dat);
		AdexFac fac = doc.facs.first();
		assertEquals("101", fac.numordre);
		assertEquals("R-55", fac.reference.cdata);
		// An edition ID joins journal, publication date without dashes and department with dashes:
		// J1, 2024-03-05 and 75 give J1-20240305-75.
		assertEquals("J1-20240305-75", fac.justificatifs.list.get(0).editionID());
		// Without a department that part is left out, and the trailing space of "J2 " is dropped.
		assertEquals("J2-20240306", fac.justificatifs.list.get(1).editionID());
		// Each justificatif refers back to its own FAC.
		assertSame(fac, fac.justificatifs.list.get(1).fac());
	}
}
