/*
 * Tests three parts of the file ribbon: merging annotations from several OCD files into a target,
 * editing the author metadata field, and selecting a font in the font editor. The merge test
 * writes real documents into a temporary folder, runs the import as a background task, and waits
 * on a latch released from its done callback. It then reopens the target from disk to read what
 * was written. The other two build their panels on the Swing event thread and drive them directly.
 */
package garrovel.ocd.enlighter.ribbon.file;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.font.SVGFont;
import garrovel.ocd.object.font.SVGGlyph;
import garrovel.ocd.object.metadata.dc.DC;
import garrovel.ocd.object.metadata.dc.DCElement;

import unnamed.BackgroundTask;
import unnamed.Bounds3;
import unnamed.FileRef;

class RibbonFileTest
{
	@TempDir
	Path dir;

	/** A document of that many pages, a link to the url on its first. */
	private File doc(String name, int pages, String url)
	{
		// Files live in the JUnit temporary folder, so each test starts with fresh documents.
		File file = dir.resolve(name).toFile();
		OCDDocument doc = new OCDDocument();
		// Pages are numbered from 1 and are each 200 by 100.
		for (int n = 1; n <= pages; n++) doc.addPage("page-" + n, n, 200, 100).setSizeViewBoxesAndClip();
		// The link's URL string doubles as a marker, so a test can tell which file an annotation
		// came from.
		doc.page(1).annots().addLinkAnnot(new Bounds3(0, 0, 10, 10), url);
		new OCDWriter(doc, file).write();
		return file;
	}

	@Test
	void mergingWithClearingKeepsTheAnnotationsOfEachFileAlsoOfOneWithFewerPages() throws Exception
	{
		File target = doc("target.ocd", 2, "old");
		// File b has one page against the target's two, which covers the fewer-pages case.
		FileRef[] files = { new FileRef(doc("a.ocd", 2, "a")), new FileRef(doc("b.ocd", 1, "b")) };
		CountDownLatch merged = new CountDownLatch(1);
		OldEnvironment[] env = new OldEnvironment[1];
		// Overriding done lets the test learn when the background merge has finished, since the
		// constructor returns before the work does.
		SwingUtilities.invokeAndWait(() -> new ImportAnnotationProgress("Merging OCD Files", null, env[0] = new OldEnvironment("test"), OCDDocument.open(target), true, files) {
			@Override
			public void done(BackgroundTask s, Object... arg)
			{
				super.done(s, arg);
				merged.countDown();
			}
		});
		// If the merge takes longer than 30 seconds, await returns false and the test fails.
		assertTrue(merged.await(30, TimeUnit.SECONDS));
		SwingUtilities.invokeAndWait(() -> env[0].gui.dispose());
		// Reopening from disk checks what the merge wrote, not the in-memory copy.
		OCDPage page = OCDDocument.open(target).page(1);
		// The page's content is loaded before its annotations are read.
		page.ensureInMemory();
		assertTrue(page.annots().has("a") && page.annots().has("b"));
		assertFalse(page.annots().has("old"));
	}

	@Test
	void theAuthorFieldShowsEachAuthorAndResetGivesThemBackToTheDocument() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			OldEnvironment env = new OldEnvironment("test");
			env.ocd = new OCDDocument();
			env.ocd.metadata().add(DC.creator, "Ann");
			env.ocd.metadata().add(DC.creator, "Bob");
			MetadataPanel panel = new MetadataPanel(env);
			JTextComponent author = null;
			// The field is located by a component name equal to the creator tag's namespaced name.
			for (Component c : ((Container) panel.getComponent(0)).getComponents())
				if (DC.creator.nsName().equals(c.getName())) author = (JTextComponent) c;
			// Both creator entries appear in one field, joined by a semicolon.
			assertEquals("Ann;Bob", author.getText());
			// as typed in the field
			author.setText("Eve");
			// Calling the key listeners with a null event stands in for typing, so they must not
			// read the event.
			for (KeyListener l : author.getKeyListeners()) l.keyReleased(null);
			panel.reset();
			List<String> authors = new ArrayList<>();
			for (DCElement e : env.ocd.metadata().elements()) if (e.tag.equals(DC.creator.nsName())) authors.add(e.value);
			// After reset, Eve is gone and the document again holds the two original creators in
			// order.
			assertEquals(List.of("Ann", "Bob"), authors);
			env.gui.dispose();
		});
	}

	@Test
	void aFontWithoutGlyphsShowsNoCharacter() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			OCDDocument doc = new OCDDocument();
			for (String name : new String[] { "A", "B" }) {
				SVGFont font = new SVGFont();
				font.setFontname(name);
				doc.fontHandler.add(font);
			}
			SVGFont a = doc.fontHandler.get("A");
			// Only font A gets a glyph, so B stays empty.
			a.add(new SVGGlyph(a, 'a', 500, new java.awt.Rectangle(0, 0, 400, 500)));
			FontEditPanel panel = new FontEditPanel(() -> doc);
			// B has no glyphs
			panel.fontList.setSelectedIndex(1);
			// A char index of -1 together with a null glyph means no character is shown.
			assertEquals(-1, panel.paintPanel.charIndex);
			assertNull(panel.glyph);
		});
	}
}
