/*
 * Writes OCD documents with OCDWriter and reads them back through OCDDocument. The writer is
 * created, writes its header, writes each page entry, then fonts, then the document entry, and is
 * closed. The tests cover pages left out of memory until read, rewriting over a document's own
 * file, folder-based documents, and two jobs written into one folder. They also cover the tree of
 * blocks, lines, texts and tables, flows laid out again at another width, and refusing a broken
 * file.
 */
package garrovel.ocd.object;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.ocd.OCD;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.font.SVGFont;

import unnamed.Bounds3;
import unnamed.LineSegment;

class OCDDocumentTest
{
	@TempDir
	Path dir;

	/**
	 * An A4 page of 595 by 842 with one "body" block holding one Times 12 text at (72, 100) with
	 * clip c0. ensureFont registers the font, so the text has measured bounds.
	 */
	private static OCDPage page(OCDDocument doc, int n, String text)
	{
		OCDPage page = doc.addPage(OCD.PageFilename(n));
		page.setSize(595, 842);
		page.setSizeViewBoxesAndClip();
		OCDTextBlock block = page.content().newBlock();
		block.setClassname("body");
		OCDText t = new OCDText(block.newLine(), text, "Times", 12);
		t.setXY(72, 100);
		t.setClipID("c0");
		block.first().add(t);
		t.ensureFont();
		return page;
	}

	@Test
	void writesPagesTextsImagesAndPathsAndReadsThemBack() throws Exception
	{
		File file = dir.resolve("doc.ocd").toFile();
		OCDDocument doc = new OCDDocument();
		OCDWriter w = new OCDWriter(doc, file).create();
		w.writeHeader();
		OCDPage p1 = page(doc, 1, "First page");
		OCDPath path = p1.content().newPath();
		path.setPath(new Rectangle2D.Double(10, 20, 30, 40));
		path.setStrokeColor(java.awt.Color.BLUE);
		OCDImage img = new OCDImage(p1.content());
		// A 4 by 2 bitmap scaled by 2 and moved to (100, 200) should read back with bounds (100,
		// 200, 8, 4).
		img.setImage("pic.png", new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), -1);
		img.setTransform(2, 0, 0, 2, 100, 200);
		p1.content().add(img);
		w.writeEntry(p1, true);
		// Page 1 is freed once written, and page 2 is written after it. The fonts and the document
		// entry come last, before close.
		p1.freeFromMemory();
		w.writeEntry(page(doc, 2, "Second page"));
		for (SVGFont f : doc.fontHandler) w.writeEntry(f);
		w.writeEntry(doc);
		w.close(true);

		OCDDocument back = new OCDDocument(file);
		assertEquals(2, back.nbOfPages());
		OCDPage b1 = back.getPage(1);
		// A reopened page is not yet in memory, and reading its blocks below still returns its
		// content.
		assertFalse(b1.isInMemory());
		assertEquals("First page", b1.blocks().first().string());
		assertEquals("body", b1.blocks().first().classname());
		assertEquals("Second page", back.getPage(2).texts().first().string());
		assertEquals(new Rectangle2D.Float(10, 20, 30, 40), b1.content().allPaths().first().bounds());
		assertTrue(b1.content().allPaths().first().isStroked());
		assertEquals(new Rectangle2D.Float(100, 200, 8, 4), b1.images().first().bounds());
		assertEquals(4, b1.images().first().bitmap().getWidth());
		assertNotNull(back.fontHandler.get("Times"));
		// Equal bounds show that the written font lets the reopened text be measured as before.
		assertEquals(b1.texts().first().bounds(), p1.texts().first().bounds());
		assertNotNull(b1.texts().first().clip());

		// rewritten over its own file, with a change
		back.getPage(2).modify().texts().first().setUnicodes("Changed");
		new OCDWriter(back, null).write();
		OCDDocument again = new OCDDocument(file);
		assertEquals("Changed", again.getPage(2).texts().first().string());
		assertEquals("First page", again.getPage(1).texts().first().string());
		// Page 1, never loaded for the rewrite, keeps its image at height 2.
		assertEquals(2, again.getPage(1).images().first().height());
	}

	@Test
	void aWrittenPageBringsItsImagesAndItsSizeIsKnownUnread() throws Exception
	{
		File file = dir.resolve("img.ocd").toFile();
		OCDDocument doc = new OCDDocument();
		OCDWriter w = new OCDWriter(doc, file).create();
		w.writeHeader();
		OCDPage p = page(doc, 1, "Frame");
		OCDImage img = new OCDImage(p.content());
		img.setImage("frame.png", new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), -1);
		p.content().add(img);
		// The page entry carries its image into the zip as images/frame.png.
		w.writeEntry(p);
		p.freeFromMemory();
		w.writeEntry(doc);
		w.close();
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file))
		{
			assertNotNull(zip.getEntry("images/frame.png"));
		}

		OCDDocument back = new OCDDocument(file);
		// The page width is known while the page is still unread.
		assertEquals(595, back.getPage(1).width);
		// On a system using '/' separators, this turns the path's slashes into backslashes and
		// expects it to open the same file.
		assertEquals(595, new OCDDocument(file.getPath().replace('/', '\\')).getPage(1).width, "a backslash path, the same file");
		assertFalse(back.getPage(1).isInMemory());

		// a document's own folder takes the entries as files, and opens as the same document
		File folder = dir.resolve("folder").toFile();
		folder.mkdir();
		OCDDocument inFolder = new OCDDocument();
		inFolder.setFile(folder);
		page(inFolder, 1, "Frame");
		// With the document's file set to a folder, the writer puts its entries there as plain
		// files, such as pages/page-1.xml.
		new OCDWriter(inFolder, folder).write();
		assertTrue(new File(folder, "pages/page-1.xml").isFile());
		assertEquals("Frame", new OCDDocument(folder).getPage(1).texts().first().string());
	}

	@Test
	void twoJobsWrittenIntoOneDoneFolderEachKeepTheirDocument() throws Exception
	{
		File done = dir.resolve("done").toFile();
		done.mkdir();
		for (String text : new String[] { "First job", "Second job" })
		{
			OCDDocument job = new OCDDocument();
			OCDWriter w = new OCDWriter(job, done).create();
			w.writeHeader();
			w.writeEntry(page(job, 1, text));
			w.writeEntry(job);
			w.close();
		}
		assertEquals("First job", new OCDDocument(new File(done, "page-1.ocd")).getPage(1).texts().first().string());
		// The first job lands in page-1.ocd, and the second, instead of overwriting it, in
		// page-1-2.ocd. The folder ends with exactly those two files.
		assertEquals("Second job", new OCDDocument(new File(done, "page-1-2.ocd")).getPage(1).texts().first().string());
		assertEquals(2, done.list().length);
	}

	@Test
	void treeKeepsParentsOrderBoundsAndFindsNodes()
	{
		OCDDocument doc = new OCDDocument();
		OCDPage page = page(doc, 1, "a");
		OCDTextBlock block = page.blocks().first();
		OCDTextLine line = block.first();
		OCDText b = new OCDText(line, "b", "Times", 12);
		b.setXY(200, 300);
		line.add(b);
		assertSame(line, b.parent());
		assertSame(block, b.textBlock());
		assertSame(page, b.page());
		assertSame(doc, b.document());
		assertEquals("ab", line.string());
		// The line's bounds start at "a" (x 72) and end where "b" ends.
		Bounds3 u = line.bounds();
		assertEquals(72, u.x, 0.01);
		assertEquals(b.bounds().x + b.bounds().width, u.x + u.width, 0.01);

		OCDTable table = new OCDTable(page.content());
		OCDTableCell cell = new OCDTableCell(table);
		cell.setRow(1);
		cell.setColumn(2);
		table.add(cell);
		page.content().add(table);
		// A cell at row 1, column 2 makes the table 2 rows by 3 columns, since indexes start at 0.
		assertEquals(2, table.rows());
		assertEquals(3, table.cols());
		assertSame(cell, table.cellAt(1, 2));
		assertEquals(1, page.content().tables().size());
		assertEquals(1, page.content().groups("paragraph").size());

		// Every line of the block goes to the new lower block, which is placed right after it at
		// index 1. merge then brings them back into a single block.
		OCDTextBlock lower = block.split(line, true);
		assertEquals(0, block.nbOfLines());
		assertSame(lower, page.content().get(1));
		block.merge(lower);
		assertEquals(1, page.blocks().size());
		b.remove();
		assertEquals("a", block.string());
		assertNull(b.parent());

		// Adding a ViewBox annotation sets the page's view box, and exactly one annotation of that
		// name exists.
		page.annots().addViewboxAnnot(new Bounds3(1, 2, 3, 4), "ViewBox");
		assertEquals(new Bounds3(1, 2, 3, 4), page.viewBox());
		assertEquals(1, page.annots().type("ViewBox").children().stream().filter(a -> a.name.equals("ViewBox")).count());
	}

	@Test
	void aFlowLaidIntoANarrowerFrameTakesMoreLinesAtItsSpacingAndGivesThemBackWider()
	{
		OCDDocument doc = new OCDDocument();
		OCDTextBlock block = page(doc, 1, "The quick brown fox jumps over the lazy dog").blocks().first();
		OCDText second = new OCDText(block.newLine(), "and runs into the wood again", "Times", 12);
		// The second line is 20 pt below the first (100 to 120), which is the spacing the relaid
		// lines must keep.
		second.setXY(72, 120);
		block.last().add(second);
		second.ensureFont();
		OCDFlow flow = block.flowize();
		flow.prepareToEdition();
		LineSegment full = flow.extent().copy();
		// Halving the flow's width forces the words onto more lines.
		flow.setExtent(new LineSegment(full.x1, full.y1, full.x1 + full.width() / 2, full.y2));
		flow.inflate();

		OCDTextLine[] lines = block.lines();
		assertTrue(lines.length > 2);
		// the first line stays, the others keep the paragraph's 20 pt apart
		for (int i = 0; i < lines.length; i++)
			assertEquals(100 + 20 * i, lines[i].first().y(), 1e-3);
		assertEquals("The quick brown fox jumps over the lazy dog and runs into the wood again", block.uniString(true));
		assertTrue(flow.extent().maxY() >= block.bounds().maxY());

		// Restoring the full width gives back the two original lines, with the second again at y
		// 120.
		flow.setExtent(full);
		flow.inflate();
		assertEquals(2, block.nbOfLines());
		assertEquals(120, block.last().first().y(), 1e-3);
	}

	@Test
	void aParagraphLaidOutAgainKeepsItsDistanceFromTheOneBefore()
	{
		OCDFlow flow = page(new OCDDocument(), 1, "Title").blocks().first().flowize();
		OCDTextBlock body = flow.newParagraph();
		OCDText text = new OCDText(body.newLine(), "and the text under it", "Times", 11);
		text.setXY(72, 140);
		body.first().add(text);
		text.ensureFont();
		flow.prepareToEdition();
		flow.inflate();
		// The title is at y 100 and the body at 140. After inflate the body keeps its 40 pt
		// distance.
		assertEquals(140, body.first().first().y(), 1e-3);
	}

	@Test
	void brokenFileIsRefused() throws Exception
	{
		File file = dir.resolve("broken.ocd").toFile();
		Files.write(file.toPath(), "not a zip".getBytes());
		// A file that is not a zip makes open return null, and the constructor yields an empty
		// document.
		assertNull(OCDDocument.open(file));
		assertEquals(0, new OCDDocument(file).nbOfPages());
		// "L 1" gives only one coordinate of a point, so parsing the path throws
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> OCD.xml2path("M 0 0 L 1", true));
	}

	@Test
	void aCopiedCellIsResizedThroughItsFrameWithoutTheOriginal()
	{
		OCDTableCell cell = new OCDTableCell(new OCDTable(page(new OCDDocument(), 1, "a").content()));
		cell.setFrame(new Bounds3(10, 20, 30, 40));
		OCDTableCell copy = (OCDTableCell) cell.copy();
		// Changing the copy's box height to 80 leaves the original cell at 40.
		copy.box().height = 80;
		assertEquals(80, copy.box().height);
		assertEquals(40, cell.box().height);
	}
}
