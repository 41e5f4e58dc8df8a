package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tools that work on the fixed folders they name, each run as a program in a folder of its own. */
class FileToolsTest {

	@TempDir
	Path dir;

	/** Runs the main class in the folder and gives what it printed. */
	private String run(String mainClass) throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), mainClass)
				.directory(dir.toFile()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertTrue(p.waitFor(60, TimeUnit.SECONDS), out);
		return out;
	}

	@Test
	void volumeCheckerListsTheSubFoldersOfItsBackslashPath() throws Exception {
		Files.createDirectories(dir.resolve("D:/Work/Data/Fedlex/RO/akomaNtoso/RO_1999_01"));
		Files.createDirectories(dir.resolve("D:/Work/Data/Fedlex/RO/akomaNtoso/RO_1999_02"));
		Files.createDirectories(dir.resolve("D:/Work/Data/Fedlex/RU/akomaNtoso/RU_1999_01"));
		String out = run("unnamed.VolumeChecker");
		assertTrue(out.contains("unable to find volume " + dir.toRealPath() + "/D:/Work/Data/Fedlex/RU/akomaNtoso/RU_1999_02"), out);
		assertFalse(out.contains("RU_1999_01"), out);
	}

	@Test
	void galleryMoverTargetsTheOutputFolder() throws Exception {
		Files.createDirectories(dir.resolve("gallery"));
		Files.writeString(dir.resolve("gallery/a-s.jpg"), "1");
		Files.writeString(dir.resolve("gallery/b.jpg"), "2");
		String out = run("unnamed.GalleryMover");
		assertTrue(out.contains("gallery_/a-s.jpg"), out);
		assertTrue(Files.isDirectory(dir.resolve("gallery_")));
		assertEquals(1, new File(dir.toFile(), "gallery").list().length);
	}

	@Test
	void queuedWorkFinishesBeforeTheProgramEnds() throws Exception {
		Path in = Files.createDirectories(dir.resolve("D:/Projects/DocEng/test2"));
		BufferedImage page = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		page.getGraphics().fillRect(0, 0, 300, 150);
		for (String name : new String[] { "p1.png", "p2.png" })
			ImageIO.write(page, "png", in.resolve(name).toFile());
		run("garrovel.imapro.filters.oldFilters.geom.YinYangFilter");
		assertTrue(Files.size(in.resolve("p1_binz.png")) > 0);
		assertTrue(Files.size(in.resolve("p2_binz.png")) > 0, "the last file's output is written too");
	}
}
