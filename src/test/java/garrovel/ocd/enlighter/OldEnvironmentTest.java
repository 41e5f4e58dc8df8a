/*
 * Exercises the Swing OldEnvironment and its ribbon tabs, either on a blank two-page document
 * written by twoPages or on a copy of the bundled Welcome.ocd. Most tests build the environment on
 * the event thread inside SwingUtilities.invokeAndWait and dispose its window at the end. Button
 * presses queue their commands, so an empty invokeAndWait afterwards waits for them to run. Keys
 * and mouse events go straight to boardKeyState and boardMouseState through the key, typed and
 * mouse helpers. Painting is checked by counting dark pixels in off-screen images.
 */
package garrovel.ocd.enlighter;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.common.collection.DocumentList;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.enlighter.ribbon.edit.TextArea;
import garrovel.ocd.enlighter.ribbon.media.RibbonMedia;
import garrovel.ocd.enlighter.ribbon.reader.RibbonReader;
import garrovel.ocd.enlighter.ribbon.struct.RecoMap;
import garrovel.ocd.enlighter.ribbon.struct.RibbonStruct;
import garrovel.ocd.enlighter.ruler.Knob;
import garrovel.ocd.enlighter.ruler.Ruler;
import garrovel.ocd.enlighter.side.search.SearchTab;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

import unnamed.Bounds3;
import unnamed.FileRef;
import unnamed.FontFamily;
import unnamed.KeyInputState;
import unnamed.MouseInput;
import unnamed.VectorPoint;

class OldEnvironmentTest
{
	/**
	 * Each test gets a fresh folder, so the fixed names two.ocd and welcome.ocd do not clash in
	 * Files.copy.
	 */
	@TempDir
	Path dir;

	/**
	 * Builds a key-down state with the given key code, the form boardKeyState takes.
	 */
	private static KeyInputState key(int code)
	{
		KeyInputState k = new KeyInputState();
		k.action = KeyInputState.ACTION_DOWN;
		k.keyCode = code;
		return k;
	}

	/**
	 * Builds a key-typed state that carries the given character.
	 */
	private static KeyInputState typed(char c)
	{
		KeyInputState k = new KeyInputState();
		k.action = KeyInputState.ACTION_TYPE;
		k.keyChar = c;
		return k;
	}

	/** The Edit tab's area on the Welcome body, its text selected from the first glyph to the last. */
	private static TextArea selectBody(RibbonEdit edit, OldEnvironment env)
	{
		OCDTextBlock body = env.page().content().blocks().last();
		TextArea area = (TextArea) edit.wrapArea(body);
		// Selects the whole body, from its first text to its last.
		area.start = body.firstText();
		area.end = body.allTexts().last();
		return area;
	}

	private File twoPages()
	{
		File file = dir.resolve("two.ocd").toFile();
		OCDDocument doc = new OCDDocument();
		// Makes two blank 200 by 100 pages with their view boxes set, so the ruler starts from a
		// width of 200.
		for (int n = 1; n <= 2; n++) doc.addPage("page-" + n, n, 200, 100).setSizeViewBoxesAndClip();
		new OCDWriter(doc, file).write();
		return file;
	}

	private File welcome() throws Exception
	{
		File file = dir.resolve("welcome.ocd").toFile();
		// The bundled Welcome.ocd is copied out because some tests write the document back to this
		// file.
		Files.copy(OldEnvironment.class.getResourceAsStream("/garrovel/ocd/resources/Welcome.ocd"), file.toPath());
		return file;
	}

	private static OldEnvironment open(RibbonTab tab, File file)
	{
		// Builds the environment on the given tab and loads the file; callers run it on the event
		// thread.
		OldEnvironment env = new OldEnvironment("test", tab);
		env.updateFile(new FileRef(file));
		return env;
	}

	@Test
	void opensTheFirstPageOnTheFirstBoardTabAndTurnsPagesWithinTheDocument() throws Exception
	{
		File file = twoPages();

		RibbonTab reader = new RibbonReader();
		OldEnvironment[] env = new OldEnvironment[1];
		SwingUtilities.invokeAndWait(() -> {
			env[0] = new OldEnvironment("test", reader);
			// A processor that takes the file keeps it from being opened.
			OldEnvironment.FileProcessor taker = (e, f, after) -> true;
			// The processor is removed before the second updateFile, so that second call opens the
			// file.
			OldEnvironment.UPDATERS.add(taker);
			env[0].updateFile(new FileRef(file));
			OldEnvironment.UPDATERS.remove(taker);
			assertNull(env[0].page());

			env[0].updateFile(new FileRef(file));
			assertSame(reader, env[0].tab);
			assertEquals(1, env[0].page().number());
			// Two Page Down presses on a two-page document stop at page 2, and one Page Up goes
			// back to page 1.
			env[0].boardKeyState(key(KeyInputState.VK_PAGE_DOWN), env[0].board);
			env[0].boardKeyState(key(KeyInputState.VK_PAGE_DOWN), env[0].board);
			assertEquals(2, env[0].page().number());
			env[0].boardKeyState(key(KeyInputState.VK_PAGE_UP), env[0].board);
			assertEquals(1, env[0].page().number());
			env[0].gui.dispose();
		});
	}

	@Test
	void aSearchLetsGoOfThePagesItReadButNotOfThePageShown() throws Exception
	{
		File file = twoPages();
		SwingUtilities.invokeAndWait(() -> {
			OldEnvironment env = open(new RibbonReader(), file);
			// The search field is the tab's first component, and its action event runs a search
			// for x.
			JTextField field = (JTextField) new SearchTab(env).getComponent(0);
			field.setText("x");
			field.postActionEvent();
			assertTrue(env.page().isInMemory());
			assertFalse(env.document().page(2).isInMemory());
			env.gui.dispose();
		});
	}

	@Test
	void aRulerKnobMovesTheSideOfTheViewBoxOfTheEditTab() throws Exception
	{
		File file = twoPages();
		RibbonEdit edit = new RibbonEdit();
		SwingUtilities.invokeAndWait(() -> {
			OldEnvironment env = open(edit, file);
			Ruler ruler = new Ruler(env, true);
			// The last knob is the view box's right side, at the page width of 200. Moving it to
			// 150 narrows both the view box and the board to 150.
			Knob max = edit.knobs(ruler).last();
			assertEquals(200, max.value, 1e-3);
			max.value = 150;
			edit.rulerAction(ruler, max);
			assertEquals(new Bounds3(0, 0, 150, 100), env.page().viewBox());
			assertEquals(150, env.board.getPreferredSize().width);
			env.gui.dispose();
		});
	}

	@Test
	void aScriptButtonPressedAgainSetsTheSelectedTextBackToNormal() throws Exception
	{
		File file = welcome();
		RibbonEdit edit = new RibbonEdit();
		OCDText[] word = new OCDText[1];
		SwingUtilities.invokeAndWait(() -> {
			word[0] = selectBody(edit, open(edit, file)).end;
			// The first press makes the selection's last text subscript. The second press, once
			// the queued command has run, sets it back to normal and deselects the button.
			edit.subBt.doClick();
		});
		// the command runs once the press is done
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(word[0].isSubscript());
		SwingUtilities.invokeAndWait(() -> edit.subBt.doClick());
		SwingUtilities.invokeAndWait(() -> {});
		assertFalse(edit.subBt.isSelected());
		assertFalse(word[0].isSubscript() || word[0].isSuperscript());
	}

	@Test
	void theStyleUnderTheCaretReachesTheEditTabsControls() throws Exception
	{
		File file = welcome();
		RibbonEdit edit = new RibbonEdit();
		SwingUtilities.invokeAndWait(() -> {
			OldEnvironment env = open(edit, file);
			// from the title, Helvetica-Bold 28, to the body, Times 12
			OCDTextBlock title = env.page().content().blocks().first(), body = env.page().content().blocks().last();
			TextArea area = (TextArea) edit.wrapArea(title);
			// Puts the caret at the first text of a block, and recommand copies that text's style
			// into the controls.
			area.end = title.firstText();
			area.recommand();
			assertTrue(edit.boldBt.isSelected());
			assertEquals("Helvetica", String.valueOf(edit.fontBox.getSelectedItem()));
			area = (TextArea) edit.wrapArea(body);
			area.end = body.firstText();
			area.recommand();
			assertFalse(edit.boldBt.isSelected());
			assertEquals("Times", String.valueOf(edit.fontBox.getSelectedItem()));
			assertEquals(12, edit.sizeBox.getValue(), 1e-3);
			// the controls are set silently: no command, no undo point
			assertEquals(0, env.undoStack.undoStack.size());
			env.gui.dispose();
		});
	}

	@Test
	void typedTextTakesTheFontAtTheCaretThenTheOnePicked() throws Exception
	{
		File file = welcome();
		RibbonEdit edit = new RibbonEdit();
		SwingUtilities.invokeAndWait(() -> {
			OldEnvironment env = open(edit, file);
			OCDTextBlock title = env.page().content().blocks().first();
			TextArea area = (TextArea) edit.wrapArea(title);
			// Puts the caret on the title's last text. The letter typed after Right takes the bold
			// family found there; after the family command, the next letter takes the new family
			// with its bold weight kept.
			area.start = area.end = title.allTexts().last();
			env.boardKeyState(key(KeyInputState.VK_RIGHT), env.board);
			env.boardKeyState(typed('X'), env.board);
			assertEquals("Helvetica-Bold", area.end.fontname());
			// as the font box runs it
			edit.commands.execute("font-family:", "Times");
			env.boardKeyState(typed('X'), env.board);
			assertEquals("Times-Bold", area.end.fontname());
			env.gui.dispose();
		});
	}

	@Test
	void aFontAndSizePickedWithNothingSelectedReachTheWordTypedNext() throws Exception
	{
		File file = welcome();
		RibbonEdit edit = new RibbonEdit();
		SwingUtilities.invokeAndWait(() -> {
			OldEnvironment env = open(edit, file);
			OCDTextBlock body = env.page().content().blocks().last();
			TextArea area = (TextArea) edit.wrapArea(body);
			area.start = area.end = body.allTexts().last();
			// as the click that put the caret there
			area.recommand();
			// a key is pressed, then typed: once before the pick, once after it
			env.boardKeyState(key(KeyInputState.VK_Z), env.board);
			env.boardKeyState(typed('Z'), env.board);
			// Nothing is selected, so the picked family (the box's last item) and size 20 reach
			// only the next typed letter.
			FontFamily font = edit.fontBox.getItemAt(edit.fontBox.getItemCount() - 1);
			edit.fontBox.setSelectedItem(font);
			edit.sizeBox.getSpinner().setValue(20.0);
			env.boardKeyState(key(KeyInputState.VK_Z), env.board);
			env.boardKeyState(typed('Z'), env.board);
			assertEquals(String.valueOf(font), area.end.fontname());
			assertEquals(20, area.end.fontsize(), 1e-3);
			env.gui.dispose();
		});
	}

	@Test
	void aSizePickedInTheEditTabReachesTheSelectedText() throws Exception
	{
		File file = welcome();
		RibbonEdit edit = new RibbonEdit();
		SwingUtilities.invokeAndWait(() -> {
			OldEnvironment env = open(edit, file);
			OCDText word = selectBody(edit, env).end;
			// The spinner change applies at once and makes a single undo point.
			edit.sizeBox.getSpinner().setValue(15.0);
			assertEquals(15, word.fontsize(), 1e-3);
			assertEquals(1, env.undoStack.undoStack.size());
			env.gui.dispose();
		});
	}

	/** The dark pixels of the flow under edit, painted at twice its size. */
	private static int ink(TextArea area)
	{
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(1200, 1200, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.fillRect(0, 0, 1200, 1200);
		g.scale(2, 2);
		area.flow().paint(new garrovel.common.graphics.Canvas(g), null);
		return dark(image, 0);
	}

	/** The dark pixels of the image, from x on. */
	private static int dark(java.awt.image.BufferedImage image, int x)
	{
		int n = 0;
		// A pixel counts as dark when its lowest byte, the blue channel, is under 128.
		for (int y = 0; y < image.getHeight(); y++)
			for (int i = x; i < image.getWidth(); i++) n += (image.getRGB(i, y) & 0xFF) < 128 ? 1 : 0;
		return n;
	}

	/** The dark pixels of the board, painted as a repaint of its window paints it: x pixels from the window's side. */
	private static int ink(OldEnvironment env, int x)
	{
		java.awt.Dimension size = env.board.getPreferredSize();
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(x + size.width, size.height, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		// The board is drawn x pixels right of the image's edge and clipped to its preferred size,
		// and only the columns from x on are counted.
		g.translate(x, 0);
		g.clipRect(0, 0, size.width, size.height);
		env.boardPaint(new garrovel.common.graphics.Canvas(g), env.board);
		return dark(image, x);
	}

	@Test
	void theFlowUnderEditIsPaintedWhereTheBoardStandsInItsWindow() throws Exception
	{
		File file = welcome();
		RibbonEdit edit = new RibbonEdit();
		SwingUtilities.invokeAndWait(() -> {
			OldEnvironment env = open(edit, file);
			edit.wrapArea(env.page().content().blocks().first());
			// as after the font box's list closed over the board
			assertEquals(ink(env, 0), ink(env, 400));
			env.gui.dispose();
		});
	}

	@Test
	void underlineThenStrikeAreDrawnSavedAndShownAtTheCaretAndTypedTextTakesNoCommandAsAttribute() throws Exception
	{
		File file = welcome();
		RibbonEdit edit = new RibbonEdit();
		OldEnvironment[] env = new OldEnvironment[1];
		TextArea[] area = new TextArea[1];
		int[] ink = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			area[0] = selectBody(edit, env[0] = open(edit, file));
			// Records the ink of the undecorated selection, for comparison with the decorated one.
			ink[0] = ink(area[0]);
			edit.underBt.doClick();
		});
		// each command runs once its press is done
		SwingUtilities.invokeAndWait(() -> edit.strikeBt.doClick());
		SwingUtilities.invokeAndWait(() -> {});
		OCDText word = area[0].end;
		// Both decorations are now on the last text, and together they draw more dark pixels.
		assertEquals("underline line-through", word.decoration());
		assertTrue(ink(area[0]) > ink[0]);
		SwingUtilities.invokeAndWait(() -> {
			// The buttons are cleared by hand, and recommand on a caret at the decorated text has
			// to press both again.
			edit.underBt.setSelected(false);
			edit.strikeBt.setSelected(false);
			area[0].start = area[0].end;
			area[0].recommand();
			assertTrue(edit.underBt.isSelected() && edit.strikeBt.isSelected());
			env[0].boardKeyState(typed('X'), env[0].board);
			// No property of the typed text may end in a colon, as command names such as
			// font-family: do.
			for (String name : area[0].end.props().keySet()) assertFalse(name.endsWith(":"), name);
			new OCDWriter(env[0].document(), file).write();
			env[0].gui.dispose();
		});
		// The document is reopened from the written file, and the decoration is still there.
		OCDTextBlock saved = OCDDocument.open(file).page(1).content().blocks().last();
		assertEquals("underline line-through", saved.allTexts().last().decoration());
	}

	@Test
	void undoingAParagraphsFirstLineHeightAndLetterSpacingGivesBackItsLookAndItsFields() throws Exception
	{
		File file = welcome();
		RibbonEdit edit = new RibbonEdit();
		SwingUtilities.invokeAndWait(() -> {
			OldEnvironment env = open(edit, file);
			OCDTextBlock body = env.page().content().blocks().last();
			TextArea area = (TextArea) edit.wrapArea(body);
			OCDText last = body.allTexts().last();
			// Records the position and letter spaces of the body's last text before the paragraph
			// changes.
			float y = last.y();
			float[] spaces = last.charSpaces();
			area.start = area.end = body.firstText();
			edit.interlineS3.getSpinner().setValue(2.0);
			edit.charspaceS3.getSpinner().setValue(0.3);
			assertNotEquals(y, last.y(), 1e-3);
			// Two undos take back the letter spacing and the line height. Both properties
			// disappear, and the last text returns to its old place and spaces.
			edit.undoA3.doClick();
			edit.undoA3.doClick();
			assertNull(body.get("line-height"));
			assertNull(body.get("letter-spacing"));
			assertEquals(y, last.y(), 1e-3);
			assertArrayEquals(spaces, last.charSpaces());
		});
		// once the presses are done, the fields show the paragraph's values, which it no longer sets
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(1, edit.interlineS3.getValue(), 1e-3);
		assertEquals(0, edit.charspaceS3.getValue(), 1e-3);
		edit.env.gui.dispose();
	}

	@Test
	void withASelectionOpenUndoGivesBackTheParagraphsLineHeightLetterSpacingAndAlignmentAndRedoTakesThemAgain() throws Exception
	{
		File file = welcome();
		RibbonEdit edit = new RibbonEdit();
		OCDText[] last = new OCDText[1];
		SwingUtilities.invokeAndWait(() -> {
			last[0] = selectBody(edit, open(edit, file)).end;
			edit.interlineS3.getSpinner().setValue(2.0);
			edit.charspaceS3.getSpinner().setValue(0.3);
			edit.centerBt.doClick();
		});
		// each command runs once its press is done
		SwingUtilities.invokeAndWait(() -> {});
		OCDTextBlock body = last[0].textBlock();
		// These values are taken after all three commands ran. The undone y has to differ from
		// them, and the redone x and y have to match them.
		float x = last[0].x(), y = last[0].y();
		// Each press goes in its own invokeAndWait, so each command has run before the next press.
		for (int n = 0; n < 3; n++) SwingUtilities.invokeAndWait(() -> edit.undoA3.doClick());
		assertNull(body.get("line-height"));
		assertNull(body.get("letter-spacing"));
		assertNull(body.get("text-align"));
		assertNotEquals(y, last[0].y(), 1e-3);
		for (int n = 0; n < 3; n++) SwingUtilities.invokeAndWait(() -> edit.redoA3.doClick());
		assertEquals("center", body.get("text-align"));
		assertEquals(x, last[0].x(), 1e-3);
		assertEquals(y, last[0].y(), 1e-3);
		SwingUtilities.invokeAndWait(() -> edit.env.gui.dispose());
	}

	@Test
	void anUndoneAndRedoneSizeLeavesTheTextWithoutAStroke() throws Exception
	{
		File file = welcome();
		RibbonEdit edit = new RibbonEdit();
		OCDText[] word = new OCDText[1];
		SwingUtilities.invokeAndWait(() -> {
			word[0] = selectBody(edit, open(edit, file)).end;
			assertFalse(word[0].isStroked());
			// The size is set to 15 and undone in one call, then redone. The size follows each
			// step, and the text gets no stroke at any stage.
			edit.sizeBox.getSpinner().setValue(15.0);
			edit.undoA3.doClick();
		});
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(12, word[0].fontsize(), 1e-3);
		assertFalse(word[0].isStroked());
		SwingUtilities.invokeAndWait(() -> edit.redoA3.doClick());
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(15, word[0].fontsize(), 1e-3);
		assertFalse(word[0].isStroked());
	}

	/** A mouse event at the page point, as the board hands it on at the document's zoom. */
	private static void mouse(OldEnvironment env, String type, double x, double y, int clicks)
	{
		// toView turns the page point into board pixels at the current zoom, and boardMouseState
		// is given fromView to map it back.
		VectorPoint p = env.board.toView(new VectorPoint((float) x, (float) y));
		MouseEvent e = new MouseEvent(env.board, MouseEvent.MOUSE_CLICKED, 0, 0, Math.round(p.x), Math.round(p.y), clicks, false, MouseEvent.BUTTON1);
		env.boardMouseState(new MouseInput(e, type, env.board.fromView()), env.board);
	}

	@Test
	void atZoom150AClickedDoubleClickedAndClickedTitleTakesATypedLetterWhereClicked() throws Exception
	{
		File file = welcome();
		RibbonEdit edit = new RibbonEdit();
		SwingUtilities.invokeAndWait(() -> {
			OldEnvironment env = open(edit, file);
			env.ocdViewProps().scale = 1.5f;
			env.renderBoard();
			OCDTextBlock title = env.page().content().blocks().first();
			Bounds3 b = title.bounds();
			mouse(env, "move", b.cx(), b.cy(), 0);
			// Click, click, double click, click at the title's centre, each sent as down, up and
			// click with its count.
			for (int n : new int[] {1, 1, 2, 1})
				for (String type : new String[] {"down", "up", "click"}) mouse(env, type, b.cx(), b.cy(), n);
			env.boardKeyState(typed('X'), env.board);
			// the letter typed goes in where the title was clicked, at its middle
			assertEquals("WelcXome", title.glyphString(false).replace("\n", ""));
			env.gui.dispose();
		});
	}

	@Test
	void atZoom150TheReadingOrderPinsStandLeftOfTheirBlocksOnTheBoard() throws Exception
	{
		OCDDocument doc = OCDDocument.open(welcome());
		doc.viewProps.scale = 1.5f;
		doc.page(1).setViewBox(new Bounds3(50, 20, 400, 600));
		Board board = new Board(null);
		board.updatePage(doc.page(1));
		RecoMap map = new RecoMap();
		map.update(doc.page(1).content().graphics());
		assertEquals(2, map.size());
		for (RecoMap.RecoGroup group : map.values())
		{
			Bounds3 box = board.toView(group.node.bounds());
			// Each pin's x is its radius plus one to the left of its group's box on the board, and
			// its y is the box's middle.
			assertEquals(box.minX() - map.pinRadius - 1, group.pin.coordX(), 1e-3);
			assertEquals(box.centerY(), group.pin.coordY(), 1e-3);
		}
	}

	@Test
	void aReadingOrderThatRunsIntoALoopFurtherOnIsMappedWithTheLoopAsItsJam()
	{
		DocumentList<OCDPaintable> groups = new DocumentList<>();
		for (int n = 0; n < 3; n++) groups.add(new OCDGroup<>("paragraph", null));
		// the first reads on to the second, the second to the third, the third back to the second
		for (int n = 0; n < 3; n++) groups.get(n).set("next", groups.get(n == 2 ? 1 : n + 1).needID());
		RecoMap map = new RecoMap();
		// assertTimeoutPreemptively cuts update off after ten seconds. The two looping groups form
		// the jam, and the first group, which only leads into the loop, has none.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> map.update(groups));
		assertEquals(2, map.jam.size());
		assertFalse(map.get(groups.get(0).id()).hasJam());
	}

	/** The Reader tab, its text under the pointer read. */
	static class Reader extends RibbonReader
	{
		/**
		 * Exposes the hoveredNode field that the Reader tab keeps.
		 */
		OCDNode hovered() { return hoveredNode; }
	}

	@Test
	void atZoom150TheStructureReaderAndMultimediaTabsPickTheNodeUnderThePointer() throws Exception
	{
		File file = welcome();
		RibbonStruct struct = new RibbonStruct();
		Reader reader = new Reader();
		RibbonMedia media = new RibbonMedia();
		SwingUtilities.invokeAndWait(() -> {
			OldEnvironment env = new OldEnvironment("test", struct, reader, media);
			env.updateFile(new FileRef(file));
			env.ocdViewProps().scale = 1.5f;
			env.renderBoard();
			OCDTextBlock body = env.page().content().blocks().last();
			OCDText second = body.allTexts().get(1);
			OCDAnnot link = env.page().annots().addLinkAnnot(new Bounds3(72, 230, 150, 20), "http://localhost/");
			Bounds3 b = second.bounds();
			// At zoom 1.5 the same pointer picks a different node on each tab: the block on
			// Structure, the text on Reader and the link on Multimedia.
			env.select(struct);
			mouse(env, "move", b.cx(), b.cy(), 0);
			assertSame(body, struct.nodes.first());
			env.select(reader);
			mouse(env, "move", b.cx(), b.cy(), 0);
			assertSame(second, reader.hovered());
			env.select(media);
			mouse(env, "move", 100, 240, 0);
			assertSame(link, media.nodes.first());
			// in the margin left of the body, where the link would stand were the point read in page points
			mouse(env, "move", 50, 160, 0);
			assertTrue(media.nodes.isEmpty());
			env.gui.dispose();
		});
	}

	@Test
	void aGroupClickedInTheStructureTabStaysAsItWasAndOneDraggedOntoAnotherReadsOnToIt() throws Exception
	{
		File file = welcome();
		RibbonStruct struct = new RibbonStruct();
		SwingUtilities.invokeAndWait(() -> {
			OldEnvironment env = open(struct, file);
			OCDTextBlock title = env.page().content().blocks().first(), body = env.page().content().blocks().last();
			Bounds3 t = title.bounds(), b = body.bounds();
			// A plain click on the title adds neither a next nor a list property.
			for (String type : new String[] {"move", "down", "up"}) mouse(env, type, t.cx(), t.cy(), 1);
			assertFalse(title.has("next") || title.has("list"));
			// Dragging from the title onto the body makes the title read on to the body by its id.
			mouse(env, "down", t.cx(), t.cy(), 1);
			mouse(env, "drag", b.cx(), b.cy(), 1);
			mouse(env, "up", b.cx(), b.cy(), 1);
			assertEquals(body.id(), title.get("next"));
			env.gui.dispose();
		});
	}

	@Test
	void anAlignmentButtonPressedAgainStaysPressed() throws Exception
	{
		RibbonEdit edit = new RibbonEdit();
		SwingUtilities.invokeAndWait(() -> {
			OldEnvironment env = new OldEnvironment("test", edit);
			// Pressing left keeps it selected, and pressing right then takes the selection away
			// from left.
			edit.leftBt.doClick();
			assertTrue(edit.leftBt.isSelected());
			edit.rightBt.doClick();
			assertFalse(edit.leftBt.isSelected());
			env.gui.dispose();
		});
	}

	@Test
	void theAlignmentTogglesPlaceTheLinesOfTheParagraphInItsFrameOnTheBoardAndInTheFile() throws Exception
	{
		File file = welcome();
		RibbonEdit edit = new RibbonEdit();
		OldEnvironment[] env = new OldEnvironment[1];
		TextArea[] area = new TextArea[1];
		float[] end = new float[1];
		SwingUtilities.invokeAndWait(() -> {
			area[0] = selectBody(edit, env[0] = open(edit, file));
			area[0].start = area[0].end;
			// Records the first line's right end before centring, to check it again after left
			// alignment.
			end[0] = area[0].end.textBlock().firstLine().last().lastX();
			edit.centerBt.doClick();
		});
		// each command runs once its press is done
		SwingUtilities.invokeAndWait(() -> {});
		unnamed.LineSegment frame = area[0].extent();
		OCDTextBlock body = area[0].end.textBlock();
		// Once centred, the middle of each line meets the middle of the frame.
		for (OCDTextLine l : body.lines()) assertEquals((frame.x1 + frame.x2) / 2, (l.first().x() + l.last().lastX()) / 2, 1e-2);
		SwingUtilities.invokeAndWait(() -> edit.justifyBt.doClick());
		SwingUtilities.invokeAndWait(() -> new OCDWriter(env[0].document(), file).write());
		body = OCDDocument.open(file).page(1).content().blocks().last();
		// Justified and saved, each line starts at the frame's left edge and the first line ends
		// at its right edge. The last text ends more than 10 short of the right edge.
		for (OCDTextLine l : body.lines()) assertEquals(frame.x1, l.first().x(), 1e-2);
		assertEquals(frame.x2, body.firstLine().last().lastX(), 1e-2);
		assertTrue(body.allTexts().last().lastX() < frame.x2 - 10);
		SwingUtilities.invokeAndWait(() -> edit.leftBt.doClick());
		SwingUtilities.invokeAndWait(() -> env[0].gui.dispose());
		// the first line back at the left edge, with its spaces as they were
		OCDTextLine first = area[0].end.textBlock().firstLine();
		assertEquals(frame.x1, first.first().x(), 1e-2);
		assertEquals(end[0], first.last().lastX(), 1e-2);
	}
}
