package garrovel.format.epub.replica;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.TinyPdf;

class ReplicaHotFolderTest
{
	@TempDir
	Path dir;

	@Test
	void aDroppedPdfGoesToDoneAndIsConvertedThereOnce() throws Exception
	{
		File todo = dir.resolve("todo").toFile(), done = dir.resolve("done").toFile();
		todo.mkdirs();
		Files.write(new File(todo, "a.pdf").toPath(), TinyPdf.build(TinyPdf.page("BT /F1 24 Tf 72 720 Td (Hot) Tj ET")));
		ReplicaHotFolder hot = new ReplicaHotFolder(dir + "/", "-hot_delay=1");
		try
		{
			File epub = new File(done, "a.epub"), marker = new File(done, "a.hot");
			for (int i = 0; i < 300 && !(epub.exists() && !marker.exists()); i++)
				Thread.sleep(100);
			assertTrue(epub.exists() && !marker.exists(), "the EPUB is made and the marker dropped");
			assertTrue(new File(done, "a.pdf").exists() && !new File(todo, "a.pdf").exists());
			long made = epub.lastModified();
			Thread.sleep(3500);
			assertEquals(made, epub.lastModified(), "later ticks leave the PDF alone");
		}
		finally
		{
			hot.stop();
		}
	}

	@Test
	void aPdfArgumentConvertsThatPdfAndNoSample() throws Exception
	{
		File pdf = dir.resolve("b.pdf").toFile(), sample = new File("D:/OneDrive");
		Files.write(pdf.toPath(), TinyPdf.build(TinyPdf.page("BT /F1 24 Tf 72 720 Td (One) Tj ET")));
		boolean sampleThere = sample.exists();
		Replica.main(pdf.getPath());
		assertTrue(new File(dir.toFile(), "b.epub").exists());
		assertEquals(sampleThere, sample.exists(), "no sample folders are made");
	}
}
