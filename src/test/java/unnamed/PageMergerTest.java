/*
 * Writes two one-page OCD files in different fonts, merges them through PageOrder and PageMerger
 * and reopens the result written as one_new.ocd.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;

class PageMergerTest
{
	@TempDir
	Path dir;

	/** A one-page document whose text is set in that font. */
	private OCDDocument doc(String name, String font)
	{
		File file = dir.resolve(name).toFile();
		OCDDocument doc = new OCDDocument();
		OCDPage page = doc.addPage("page-1", 1, 200, 100);
		page.setSizeViewBoxesAndClip();
		OCDTextBlock block = page.content().newBlock();
		OCDText t = new OCDText(block.newLine(), "Text", font, 12);
		block.first().add(t);
		t.ensureFont();
		// Written and reopened from disk, so each document's fonts are those stored in its file.
		new OCDWriter(doc, file).write();
		return new OCDDocument(file);
	}

	@Test
	void aPageMovedInFromTheSecondDocumentKeepsItsFont()
	{
		OCDDocument one = doc("one.ocd", "Times"), two = doc("two.ocd", "Courier");
		PageOrder order = new PageOrder(one, two);
		// After this move the second document's page 1 must become page 2 of the merged file.
		order.movePage(PageOrder.SIDE_TWO, 1, 2);
		new PageMerger(one, two, order);
		OCDDocument merged = new OCDDocument(dir.resolve("one_new.ocd").toFile());
		assertEquals("Courier", merged.getPage(2).texts().first().fontname());
		// The font travels with the page into the merged file's font entries.
		assertNotNull(merged.fontHandler.get("Courier"));
	}
}
