package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileRefTest {

	@TempDir
	Path dir;

	@Test
	void pathsAndNames() {
		assertEquals("a/b/c.txt", FileRef.normalize("a\\b\\c.txt"));
		assertEquals("c.txt", FileRef.fileName("a/b/c.txt"));
		assertEquals("a/b/", FileRef.parentPath("a/b/c.txt"));
		assertEquals("", FileRef.parentPath("c.txt"));
		assertEquals("a/b", FileRef.join("a/", "b"));
		assertEquals("a/b", FileRef.join("a", "b"));
		assertTrue(FileRef.of(dir.toString()).path().endsWith("/"), "a folder's path ends with a slash");
		assertEquals("x.tar", new FileRef("d/x.tar.gz").baseName());
		assertEquals("out/sub/a.tif", new FileRef("in/sub/a.tif").rebase(new FileRef("in"), new FileRef("out")).path());
	}

	@Test
	void extensions() {
		assertEquals("a/b.csv", FileRef.withExtension("a/b.txt", ".csv"));
		assertEquals("a/b", FileRef.withExtension("a/b.txt", ""));
		assertEquals("a.d/b.png", FileRef.withExtension("a.d/b", ".png"), "a dot in a folder is no extension");
		assertEquals("x.ocd", FileRef.ensureExtension("x.ocd", ".ocd"));
		assertEquals("x-gray.tif", new FileRef("x.tif").withSuffix("-gray").getPath());
		FileRef pdf = new FileRef("in/Doc.PDF");
		assertTrue(pdf.hasExtension("jpg", "pdf"));
		assertFalse(pdf.hasExtension(".pd"));
		assertFalse(new FileRef("in/pdf").hasExtension("pdf"));
		assertEquals("in/Doc.ocd_up", pdf.child(".ocd_up").getPath());
		assertEquals("in/Doc.PDF/p1", pdf.child("p1").getPath());
	}

	@Test
	void listingsByDepthAndExtension() throws Exception {
		Files.writeString(dir.resolve("a.jpg"), "1");
		Files.writeString(dir.resolve("b.txt"), "2");
		Files.createDirectories(dir.resolve("sub/deep"));
		Files.writeString(dir.resolve("sub/c.JPG"), "3");
		Files.writeString(dir.resolve("sub/deep/d.jpg"), "4");
		FileRef root = FileRef.of(dir.toString());
		assertEquals(List.of("a.jpg"), names(root.files(0, ".jpg")));
		assertEquals(List.of("a.jpg", "c.JPG"), names(root.files(1, ".jpg")));
		assertEquals(3, root.files(5, "jpg").length);
		assertEquals(List.of("sub"), names(root.folders()));
		assertTrue(root.child("sub").clearDirectory());
		assertEquals(0, root.child("sub").children().length);
	}

	@Test
	void aSeekVisitsTheDroppedFolders() throws Exception {
		// as HotFolder.submitNextFile hands a folder of scans to OmniHotFolder
		Files.createDirectories(dir.resolve("todo/scans"));
		Files.writeString(dir.resolve("todo/a.txt"), "1");
		assertEquals("scans", FileRef.of(dir.resolve("todo").toString()).seek(f -> f.isDirectory() ? f : null, 0, new String[0]).getName());
	}

	@Test
	void listingsReachTheSubFolders() throws Exception {
		// the archive's RO_19xx_00/ folders of JpgConverter and ModelSurvey, PdfXmlChecker's sub-folder
		Files.createDirectories(dir.resolve("RO_1973_00"));
		Files.createDirectories(dir.resolve("RO_1991_00"));
		Files.writeString(dir.resolve("RO_1973_00/RO_1973_00_00001.tif"), "1");
		Files.writeString(dir.resolve("RO_1991_00/RO_1991_00_00002.tif"), "2");
		Files.writeString(dir.resolve("a.pdf"), "3");
		FileRef root = FileRef.of(dir.toString());
		assertEquals(List.of("RO_1973_00_00001.tif", "RO_1991_00_00002.tif"), names(root.withExtensions(".tif").toArray()));
		assertEquals(List.of("RO_1973_00_00001.tif"), names(root.matching("00001", ".tif").toArray()));
		assertEquals(List.of("RO_1973_00", "RO_1991_00", "a.pdf"), names(root.listEntries(new String[0]).toArray()));
	}

	@Test
	void aScannerListsTheTodoFilesItsRegexAndExtensionsTake() throws Exception {
		// as ImageBatchProcessor.runBatch sets up its scanner
		Files.createDirectories(dir.resolve("todo/sub"));
		for (String name : new String[] { "todo/a2.png", "todo/a1.png", "todo/b1.png", "todo/a3.txt", "todo/sub/a9.png" })
			Files.writeString(dir.resolve(name), "1");
		FileScanner scanner = new FileScanner(dir.toString()).withFlaggedExtensions(false, "^a", ".png").setSorted(true);
		assertEquals(List.of("a1.png", "a2.png"), names(scanner.listFiles()));
		assertEquals(3, scanner.withRegexes(true, "^a").listFiles().length);
	}

	@Test
	void writeMakesFoldersCopyAndMissingFile() {
		FileRef f = FileRef.of(dir.resolve("out/x.txt").toString());
		assertTrue(FileIO.write(f, "héllo\nworld"), "the folders it needs are made");
		assertEquals("héllo\nworld", f.readText());
		FileRef copy = f.sibling("y.txt");
		assertTrue(f.copyTo(copy));
		assertEquals("héllo\nworld", copy.readText());
		assertNull(FileRef.of(dir.resolve("none.txt").toString()).readBytes());
	}

	@Test
	void foldersBackslashesReplaceAndMarkers() throws Exception {
		assertEquals("out/none/", new FileRef("out/none/").path(), "a slash given stays, the folder missing");
		assertEquals("D:/Fedlex3/de", new FileRef("D:\\Fedlex3\\de").path());
		assertEquals(new FileRef("D:/Fedlex3/de"), new FileRef("D:\\Fedlex3", "de"), "one spelling, one folder");
		FileRef png = new FileRef("AS_1988_03/p1.png");
		assertSame(png, png.replace(null, null), "no text to find: written back in place");
		assertEquals(png.absolutePath().replace("/AS_1988_03/", "/AS_1988_03_/"), png.replace("/AS_1988_03/", "/AS_1988_03_/").path());
		assertEquals("gallery_/a-s.jpg", new FileRef("gallery/a-s.jpg").replace("gallery/", new FileRef("gallery_/").path()).path());

		Files.createDirectories(dir.resolve("sub"));
		Files.writeString(dir.resolve("a.xml"), "1");
		Files.writeString(dir.resolve("X.pdf_"), "%PDF");
		Files.writeString(dir.resolve("X.ocd"), "ocd");
		FileRef root = FileRef.of(dir.toString());
		assertEquals(List.of("X.ocd", "X.pdf_", "a.xml", "sub"), names(root.children(new String[0])));
		assertEquals(List.of("a.xml"), names(root.children(".xml")));
		assertTrue(root.child("X.pdf_").hasChild(".pdf"), "a finished download becomes its file");
		assertEquals("%PDF", Files.readString(dir.resolve("X.pdf")));
		assertFalse(Files.exists(dir.resolve("X.pdf_")));
		assertFalse(root.child("sub").hasChild("none"), "a folder's child is only looked for");
	}

	private static List<String> names(File[] files) {
		return Arrays.stream(files).map(File::getName).toList();
	}
}
