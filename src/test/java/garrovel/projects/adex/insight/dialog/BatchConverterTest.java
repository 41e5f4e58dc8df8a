package garrovel.projects.adex.insight.dialog;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.FileRef;
import unnamed.TinyPdf;

class BatchConverterTest {

	@Test
	void aFetchedPdfIsConvertedOnceAndItsOcdStagedForUpload(@TempDir Path dir) throws Exception {
		Path dex = Files.createDirectories(dir.resolve("local/dex"));
		Files.writeString(dir.resolve("Adex.properties"), "adex-local-dir=" + dir.resolve("local") + "/\n");
		// Points the preferences at the temp directory, whose Adex.properties names local/ as the
		// local directory; this must be set before the converter is built.
		System.setProperty("garrovel.prefs", dir.toString());
		Files.write(dex.resolve("J.pdf_"), TinyPdf.build(TinyPdf.page("BT /F1 24 Tf 72 720 Td (Journal) Tj ET")));
		// as FtpSync.downloadPdfs marks a finished download
		FileRef.of(dex.resolve("J.pdf_").toString()).hasChild(".pdf");

		BatchConverter batch = new BatchConverter(null);
		batch.convert();
		Path ocd = dex.resolve("J.ocd");
		// Conversion finishes off the calling thread, so the test polls for the OCD up to 100
		// times at 100 ms, about ten seconds.
		for (int i = 0; i < 100 && !Files.exists(ocd); i++) Thread.sleep(100);
		assertTrue(Files.exists(ocd));
		assertFalse(Files.exists(dex.resolve("J.pdf")), "claimed: the next tick finds no PDF to convert");
		assertTrue(Files.exists(dex.resolve("J.pdf_")), "the source stays");
		// The second convert must leave this time unchanged, which shows the PDF is converted only
		// once.
		long written = Files.getLastModifiedTime(ocd).toMillis();
		batch.convert();
		Thread.sleep(500);
		assertEquals(written, Files.getLastModifiedTime(ocd).toMillis());

		// as FtpSync.uploadOCD stages the OCD whose bytes it sends
		assertTrue(FileRef.of(ocd.toString()).hasChild(".ocd_up"));
		assertTrue(Files.exists(dex.resolve("J.ocd_up")) && !Files.exists(ocd));
	}
}
