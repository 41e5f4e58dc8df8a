/*
 * Builds a zip holding one PNG inside a subfolder, hands it to an OmniHotFolder on a background
 * thread, and checks that the image reaches the hot folder without the subfolder. Writing an XML
 * answer beside the image then lets that thread finish.
 */
package garrovel.format.ocr.omnipage.batch;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.CommandLine;
import unnamed.FileRef;

class OmniHotFolderTest
{
	@TempDir
	Path dir;

	@Test
	void aDroppedZipsImagesGoToTheOcrFolder() throws Exception
	{
		File zip = dir.resolve("todo/scans.zip").toFile();
		zip.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath())))
		{
			out.putNextEntry(new ZipEntry("scans/scan1.png"));
			out.write(1);
		}
		OmniHotFolder hot = new OmniHotFolder(false, new CommandLine(dir.toString()));
		Thread job = new Thread(() -> hot.process(new FileRef(zip)));
		job.start();
		File image = dir.resolve("hot/scan1.png").toFile();
		// Polls up to 100 times at 100 ms, about ten seconds, before the assertion decides.
		for (int i = 0; i < 100 && !image.exists(); i++)
			Thread.sleep(100);
		assertTrue(image.exists(), "the zip's image is handed to the OCR");
		Files.writeString(dir.resolve("hot/scan1.xml"), "<document/>"); // the OCR's answer ends the wait
		// Waits at most 30 s, so a processing thread that never ends cannot hang the test run.
		job.join(30000);
	}
}
