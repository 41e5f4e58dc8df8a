/*
 * Builds small IDML packages as zipped XML parts, converts them with IdmlToOcdConverter and
 * reopens the OCD the converter writes next to the package. part and geometry produce the XML that
 * spreads and resources need, and convert zips the given name and content pairs in order before
 * converting. The remaining tests call the archive, style, swatch and spread readers directly on
 * single objects.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDText;

class IdmlImportTest {
	/**
	 * Declared on every part root so the idPkg prefix of its element names resolves.
	 */
	static final String NS = "xmlns:idPkg=\"http://ns.adobe.com/AdobeInDesign/idml/1.0/packaging\"";

	static String part(String root, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><idPkg:" + root + " " + NS + ">" + body + "</idPkg:" + root + ">";
	}

	/** A closed rectangle path from (x0, y0) to (x1, y1). */
	static String geometry(int x0, int y0, int x1, int y1) {
		String p = "";
		// Corners go (x0,y0), (x0,y1), (x1,y1), (x1,y0); each direction handle equals its anchor,
		// so every side is a straight line.
		for (int[] a : new int[][] { { x0, y0 }, { x0, y1 }, { x1, y1 }, { x1, y0 } })
			p += "<PathPointType Anchor=\"" + a[0] + " " + a[1] + "\" LeftDirection=\"" + a[0] + " " + a[1] + "\" RightDirection=\"" + a[0] + " " + a[1] + "\"/>";
		// PathOpen false closes the path from the last corner back to the first.
		return "<Properties><PathGeometry><GeometryPathType PathOpen=\"false\"><PathPointArray>" + p
				+ "</PathPointArray></GeometryPathType></PathGeometry></Properties>";
	}

	/** Zips the parts into idml, converts it and opens the OCD written beside it. */
	static OCDDocument convert(File idml, String[][] parts) throws Exception {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(idml))) {
			for (String[] p : parts) {
				zip.putNextEntry(new ZipEntry(p[0]));
				zip.write(p[1].getBytes(StandardCharsets.UTF_8));
			}
		}
		// Run only for its side effect: it writes the .ocd and an image into the package's folder.
		new IdmlToOcdConverter(idml.getPath(), false);
		// The $ anchors the pattern so only a final .idml is replaced, e.g. sample.idml becomes
		// sample.ocd.
		return OCDDocument.open(new File(idml.getPath().replaceFirst("\\.idml$", ".ocd")));
	}

	@Test
	void importsTheSpreadsTextAndShapesIntoAnOcdThatReadsBack(@TempDir File dir) throws Exception {
		File idml = new File(dir, "sample.idml");
		// designmap.xml lists the resource and spread parts; the story is reached through the
		// frame's ParentStory u10 as Stories/Story_u10.xml, which designmap does not list.
		String[][] parts = {
				{ "designmap.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Document " + NS + " CMYKProfile=\"\">"
						+ "<idPkg:Graphic src=\"Resources/Graphic.xml\"/><idPkg:Styles src=\"Resources/Styles.xml\"/>"
						+ "<idPkg:Spread src=\"Spreads/Spread_u1.xml\"/></Document>" },
				{ "Resources/Graphic.xml", part("Graphic", "<Color Self=\"Color/Black\" Space=\"RGB\" ColorValue=\"0 0 0\"/>"
						+ "<Color Self=\"Color/Red\" Space=\"RGB\" ColorValue=\"255 0 0\"/>") },
				{ "Resources/Styles.xml", part("Styles", "<RootParagraphStyleGroup>"
						+ "<ParagraphStyle Self=\"ParagraphStyle/Base\" Name=\"Base\" PointSize=\"20\" FillColor=\"Color/Black\"/>"
						+ "<ParagraphStyle Self=\"ParagraphStyle/Body\" Name=\"Body\">"
						+ "<Properties><BasedOn type=\"string\">Base</BasedOn></Properties></ParagraphStyle></RootParagraphStyleGroup>") },
				{ "Spreads/Spread_u1.xml", part("Spread", "<Spread Self=\"u1\" PageCount=\"1\" ItemTransform=\"1 0 0 1 0 0\">"
						+ "<Page Self=\"u5\" GeometricBounds=\"0 0 792 612\" ItemTransform=\"1 0 0 1 0 0\" AppliedMaster=\"n\"/>"
						+ "<TextFrame Self=\"u20\" ParentStory=\"u10\" PreviousTextFrame=\"n\" NextTextFrame=\"n\" ItemTransform=\"1 0 0 1 0 0\">"
						+ geometry(72, 72, 540, 300) + "</TextFrame>"
						+ "<Rectangle Self=\"u30\" ItemTransform=\"1 0 0 1 0 0\" FillColor=\"Color/Red\">" + geometry(72, 400, 300, 600)
						+ "</Rectangle></Spread>") },
				{ "Stories/Story_u10.xml", part("Story", "<Story Self=\"u10\"><ParagraphStyleRange AppliedParagraphStyle=\"ParagraphStyle/Body\">"
						+ "<CharacterStyleRange AppliedCharacterStyle=\"CharacterStyle/$ID/[No character style]\">"
						+ "<Content>Hello world</Content></CharacterStyleRange></ParagraphStyleRange></Story>") } };
		OCDDocument ocd = convert(idml, parts);
		assertNotNull(ocd);
		assertEquals(1, ocd.nbOfPages());
		String text = "";
		for (OCDText t : ocd.page(1).texts()) {
			// Body sets no PointSize, so each text must take 20 from Base through BasedOn.
			text += t.string();
			assertEquals(20, t.fontsize, "the size Body takes from the style it is based on");
		}
		assertEquals("Hello world", text.trim());
		// The spread holds two shaped items, the text frame and the red rectangle, and exactly one
		// path results.
		assertEquals(1, ocd.page(1).content().allPaths().size());
		// An image file named from the package's base name and the spread's id u1 is written
		// beside it.
		assertTrue(new File(dir, "sample_0_u1_0.png").exists());
	}

	@Test
	void directoryEntriesOfTheArchiveAreExtractedAsFolders(@TempDir File dir) throws Exception {
		File idml = new File(dir, "folders.idml");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(idml))) {
			// A folder entry without data comes before the file inside it, and extraction must
			// cope with it.
			zip.putNextEntry(new ZipEntry("Spreads/"));
			zip.putNextEntry(new ZipEntry("Spreads/Spread_u1.xml"));
			zip.write("<Spread/>".getBytes(StandardCharsets.UTF_8));
		}
		IdmlArchive archive = new IdmlArchive();
		archive.extract(idml);
		try (InputStream in = archive.openTempFile("Spreads/Spread_u1.xml")) {
			assertEquals("<Spread/>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	void aCharacterStyleRangeWithoutRunsNeitherRepeatsNorEndsTheStory(@TempDir File dir) throws Exception {
		String range = "<CharacterStyleRange AppliedCharacterStyle=\"CharacterStyle/$ID/[No character style]\">";
		String[][] parts = {
				{ "designmap.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Document " + NS + " CMYKProfile=\"\"><idPkg:Styles src=\"Resources/Styles.xml\"/>"
						+ "<idPkg:Spread src=\"Spreads/Spread_u1.xml\"/></Document>" },
				{ "Resources/Styles.xml", part("Styles", "<RootParagraphStyleGroup><ParagraphStyle Self=\"ParagraphStyle/Body\" Name=\"Body\" PointSize=\"20\"/>"
						+ "</RootParagraphStyleGroup>") },
				{ "Spreads/Spread_u1.xml", part("Spread", "<Spread Self=\"u1\" PageCount=\"1\" ItemTransform=\"1 0 0 1 0 0\">"
						+ "<Page Self=\"u5\" GeometricBounds=\"0 0 792 612\" ItemTransform=\"1 0 0 1 0 0\" AppliedMaster=\"n\"/>"
						+ "<TextFrame Self=\"u20\" ParentStory=\"u10\" PreviousTextFrame=\"n\" NextTextFrame=\"n\" ItemTransform=\"1 0 0 1 0 0\">"
						+ geometry(72, 72, 540, 300) + "</TextFrame></Spread>") },
				// the middle range holds no content, so its paragraph has no runs
				{ "Stories/Story_u10.xml", part("Story", "<Story Self=\"u10\"><ParagraphStyleRange AppliedParagraphStyle=\"ParagraphStyle/Body\">"
						+ range + "<Content>Hello</Content></CharacterStyleRange>" + range + "</CharacterStyleRange>"
						+ range + "<Content>world</Content></CharacterStyleRange></ParagraphStyleRange></Story>") } };
		String text = "";
		// The | marks where each text ends, so "Hello|world|" proves two texts: the empty range
		// adds none and the story goes on to world.
		for (OCDText t : convert(new File(dir, "empty.idml"), parts).page(1).texts())
			text += t.string() + "|";
		assertEquals("Hello|world|", text);
	}

	@Test
	void theColumnsOfATwoColumnFrameShareItsWidthLessTheGutter(@TempDir File dir) throws Exception {
		// The frame is 540 - 72 = 468 wide; two columns with a 12 gutter get (468 - 12) / 2 = 228
		// each.
		String[][] parts = {
				{ "designmap.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Document " + NS + " CMYKProfile=\"\"><idPkg:Styles src=\"Resources/Styles.xml\"/>"
						+ "<idPkg:Spread src=\"Spreads/Spread_u1.xml\"/></Document>" },
				{ "Resources/Styles.xml", part("Styles", "<RootParagraphStyleGroup><ParagraphStyle Self=\"ParagraphStyle/Body\" Name=\"Body\" PointSize=\"20\"/>"
						+ "</RootParagraphStyleGroup>") },
				{ "Spreads/Spread_u1.xml", part("Spread", "<Spread Self=\"u1\" PageCount=\"1\" ItemTransform=\"1 0 0 1 0 0\">"
						+ "<Page Self=\"u5\" GeometricBounds=\"0 0 792 612\" ItemTransform=\"1 0 0 1 0 0\" AppliedMaster=\"n\"/>"
						+ "<TextFrame Self=\"u20\" ParentStory=\"u10\" PreviousTextFrame=\"n\" NextTextFrame=\"n\" ItemTransform=\"1 0 0 1 0 0\">"
						+ geometry(72, 72, 540, 300) + "<TextFramePreference TextColumnCount=\"2\" TextColumnGutter=\"12\"/></TextFrame></Spread>") },
				{ "Stories/Story_u10.xml", part("Story", "<Story Self=\"u10\"><ParagraphStyleRange AppliedParagraphStyle=\"ParagraphStyle/Body\">"
						+ "<CharacterStyleRange AppliedCharacterStyle=\"CharacterStyle/$ID/[No character style]\">"
						+ "<Content>Hello world</Content></CharacterStyleRange></ParagraphStyleRange></Story>") } };
		// Distinct y values of the texts; a second line would add a second one.
		java.util.Set<Float> lines = new java.util.HashSet<>();
		for (OCDText t : convert(new File(dir, "columns.idml"), parts).page(1).texts())
			lines.add(t.y());
		assertEquals(1, lines.size(), "both words fit on one line of a 228 wide column");
	}

	@Test
	void aCellStyleKeepsItsTableSettingsWhenMergedOrResolved() {
		CellStyle style = new CellStyle();
		style.setMinWidth(5);
		// Merging with an empty style must not reset the minimum width of 5.
		assertEquals(5, style.merge(new CellStyle()).getMinWidth());
		// Resolving against a paragraph style still yields a CellStyle, hence the cast, with the
		// width kept.
		assertEquals(5, ((CellStyle) style.resolveAgainst(new ParagraphStyle())).getMinWidth());
	}

	@Test
	void aCellStyleKeepsTheParagraphStyleOfItsBaseWhenItSetsNone() throws Exception {
		CellStyle base = new CellStyle();
		base.setProperty("AppliedParagraphStyle", "ParagraphStyle/Body");
		// The receiver sets no paragraph style, so the merge takes the base's.
		assertEquals("ParagraphStyle/Body", new CellStyle().merge(base).appliedParagraphStyle);
	}

	@Test
	void anRgbSwatchOfFractionsIsReadFromZeroToOne() {
		Swatch swatch = new Swatch();
		swatch.setColorModel("RGB");
		// Components 0.5, 0.2 and 1 must give the same colour as the float Color constructor, so 1
		// is full intensity here, while the first test's "255 0 0" is full red.
		swatch.setColorValues("0.5 0.2 1");
		swatch.refreshDisplayColor();
		assertEquals(new java.awt.Color(0.5f, 0.2f, 1f), swatch.getDisplayColor());
	}

	@Test
	void aTextFramePreferenceOutsideATextFrameIsRefused() {
		String spread = part("Spread", "<Spread Self=\"u1\" PageCount=\"1\"><Rectangle Self=\"u30\"><TextFramePreference/></Rectangle></Spread>");
		// A null loader suffices as the spread is read straight from the bytes; the preference
		// inside a Rectangle makes readSpread throw ResourceException.
		assertThrows(ResourceException.class,
				() -> SpreadReader.readSpread(new DocumentLoader(null), new ByteArrayInputStream(spread.getBytes(StandardCharsets.UTF_8))));
	}
}
