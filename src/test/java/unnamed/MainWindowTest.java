/*
 * Drives MainWindow end to end on several input formats. Each test writes an input into a
 * temporary folder: a JSON document of pages, layouts and boxes with a fonts.js width table, a
 * book XML with chapter files, or a minimal DOCX. It loads that input, saves it as OCD, and reads
 * the saved file back to check text positions, fonts, text counts and page counts. The save helper
 * reopens the written file and sets the pages field, so a test may read pages only after calling
 * save. WordSpaceToolbar is found by searching the window's component tree and is driven through a
 * selection event and its update listener.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;

class MainWindowTest {
	/**
	 * JUnit gives each test method a new instance, and so each test gets its own folder and its
	 * own window.
	 */
	@TempDir
	File dir;
	MainWindow window = new MainWindow();
	/**
	 * Number of pages in the file last read back by save; 0 until save has run.
	 */
	int pages;

	/** The texts of every page of the OCD file the window saves. */
	List<OCDText> save(String name) {
		File ocd = new File(dir, name + ".ocd");
		// The window writes the file, and the file is then loaded again, so the checks see what
		// was actually saved rather than the window's state.
		window.saveAs(new FileRef(ocd.getPath()));
		List<OCDText> texts = new ArrayList<>();
		pages = 0;
		for (OCDPage page : OCD.Load(ocd).pageHandler) {
			pages++;
			// Each page is brought into memory before its content is walked; a page without texts
			// is still counted.
			page.ensureInMemory();
			for (OCDText t : page.content().allTexts())
				texts.add(t);
		}
		return texts;
	}

	static float x(List<OCDText> texts, String word) {
		// The first text equal to the word decides; get() throws when no text matches, which fails
		// the test.
		return texts.stream().filter(t -> t.string().equals(word)).findFirst().get().origin().x;
	}

	/** The font a word is saved in, in lower case, e.g. "sansserif.bold". */
	static String font(List<OCDText> texts, String word) {
		return texts.stream().filter(t -> t.string().equals(word)).findFirst().get().fontname().toLowerCase();
	}

	static <T> T find(Container c, Class<T> type) {
		// Depth-first search through nested containers: the first component of the wanted type
		// wins, and null means none was found.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			T found = child instanceof Container ? find((Container) child, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	void theWordSpaceSetOnTheToolbarWidensTheSelectedSpaces() throws Exception {
		StringBuilder widths = new StringBuilder();
		// Every printable ASCII character from space to tilde gets width 500; the quote and the
		// backslash are escaped so the JSON stays valid.
		for (char c = ' '; c <= '~'; c++)
			widths.append(widths.length() == 0 ? "" : ",").append("{\"char\":\"").append(c == '"' || c == '\\' ? "\\" + c : c).append("\",\"width\":500}");
		Files.writeString(new File(dir, "fonts.js").toPath(), "{\"Helvetica\":{\"normal_normal\":[" + widths + "]}}");
		File json = new File(dir, "doc.json");
		// One A5 page, 148 by 210, with a single text box whose three words are separated by <ss>
		// markers.
		Files.writeString(json.toPath(), "{\"document\":{\"id\":\"d\",\"title\":\"t\",\"page_ids\":[10]},"
				+ "\"pages\":[{\"id\":10,\"number\":1,\"pagelayout_id\":1,\"boxelement_ids\":[100]}],"
				+ "\"pagelayouts\":[{\"id\":1,\"width\":148,\"height\":210,\"name\":\"A5\",\"gutter\":0,\"num_columns\":1}],"
				+ "\"boxelements\":[{\"id\":100,\"box_type\":\"Text\",\"page_id\":10,\"pos_x\":10,\"pos_y\":10,\"width\":100,\"height\":50,"
				+ "\"font\":\"Helvetica\",\"font_size\":4,\"text_content\":\"one<ss>two<ss>three\"}]}");
		window.load(new FileRef(json.getPath()));
		List<OCDText> before = save("before");

		WordSpaceToolbar bar = find(window.getContentPane(), WordSpaceToolbar.class);
		SelectionEvent line = new SelectionEvent(SelectionType.LineSelected, "100");
		line.addProperty(new Property2(PropertyType.Integer, "startIndex", 0));
		// The selection runs from index 0 to index 10, the end of "one<ss>two", so only the first
		// word space lies inside it.
		line.addProperty(new Property2(PropertyType.Integer, "endIndex", "one<ss>two".length()));
		bar.onSelection(line);
		bar.wordSpaceField.setValue(300);
		// Calling the listener directly applies the field's value without a real button event.
		new UpdateListener(bar).actionPerformed(null);

		List<OCDText> after = save("after");
		assertTrue(x(after, "two") > x(before, "two") + 5, "the space before 'two' is three times as wide");
		// The second space lies outside the selection, so the distance from "two" to "three" must
		// stay the same within 0.01.
		assertEquals(x(before, "three") - x(before, "two"), x(after, "three") - x(after, "two"), 0.01);
	}

	@Test
	void aPrettyPrintedFontMapABoxOfUnknownTypeAndABackslashStillLoad() throws Exception {
		StringBuilder widths = new StringBuilder();
		for (char c = ' '; c <= '~'; c++)
			widths.append(widths.length() == 0 ? "" : ",\n      ").append("{\"char\": \"").append(c == '"' || c == '\\' ? "\\" + c : c).append("\", \"width\": 500}");
		// The same widths as the first test, spread over indented lines, so the font map is read
		// from pretty-printed JSON rather than compact JSON.
		Files.writeString(new File(dir, "fonts.js").toPath(), "{\n  \"Helvetica\": {\n    \"normal_normal\": [\n      " + widths + "\n    ]\n  }\n}\n");
		File json = new File(dir, "doc.json");
		// Box 200 has the type Shape and no text fields; the text box holds C:\dir, whose
		// backslash is escaped once for Java and once for JSON.
		Files.writeString(json.toPath(), "{\"document\":{\"id\":\"d\",\"title\":\"t\",\"page_ids\":[10]},"
				+ "\"pages\":[{\"id\":10,\"number\":1,\"pagelayout_id\":1,\"boxelement_ids\":[100,200]}],"
				+ "\"pagelayouts\":[{\"id\":1,\"width\":148,\"height\":210,\"name\":\"A5\",\"gutter\":0,\"num_columns\":1}],"
				+ "\"boxelements\":[{\"id\":100,\"box_type\":\"Text\",\"page_id\":10,\"pos_x\":10,\"pos_y\":10,\"width\":100,\"height\":50,"
				+ "\"font\":\"Helvetica\",\"font_size\":4,\"text_content\":\"one<ss>C:\\\\dir\"},"
				+ "{\"id\":200,\"box_type\":\"Shape\",\"page_id\":10,\"pos_x\":10,\"pos_y\":100,\"width\":50,\"height\":50}]}");
		window.load(new FileRef(json.getPath()));
		List<OCDText> texts = save("pretty");
		// Blank texts are dropped, so only the two words are compared, in saved order.
		assertEquals(List.of("one", "C:\\dir"), texts.stream().map(OCDText::string).filter(t -> !t.isBlank()).toList());
	}

	@Test
	void aPageAfterAPageWithoutBoxesIsSavedWithItsText() throws Exception {
		Files.writeString(new File(dir, "fonts.js").toPath(), "{\"Helvetica\":{\"normal_normal\":[{\"char\":\"a\",\"width\":500}]}}");
		String box = "\"box_type\":\"Text\",\"pos_x\":10,\"pos_y\":10,\"width\":100,\"height\":50,\"font\":\"Helvetica\",\"font_size\":4,\"text_content\":\"aaa\"";
		File json = new File(dir, "doc.json");
		// Page 20 lists no boxes and sits between two pages whose boxes both hold "aaa"; the font
		// map gives a width only for the letter a.
		Files.writeString(json.toPath(), "{\"document\":{\"id\":\"d\",\"title\":\"t\",\"page_ids\":[10,20,30]},"
				+ "\"pages\":[{\"id\":10,\"number\":1,\"pagelayout_id\":1,\"boxelement_ids\":[100]},{\"id\":20,\"number\":2,\"pagelayout_id\":1,\"boxelement_ids\":[]},"
				+ "{\"id\":30,\"number\":3,\"pagelayout_id\":1,\"boxelement_ids\":[300]}],"
				+ "\"pagelayouts\":[{\"id\":1,\"width\":148,\"height\":210,\"name\":\"A5\",\"gutter\":0,\"num_columns\":1}],"
				+ "\"boxelements\":[{\"id\":100,\"page_id\":10," + box + "},{\"id\":300,\"page_id\":30," + box + "}]}");
		window.load(new FileRef(json.getPath()));
		assertEquals(2, save("doc").stream().filter(t -> t.string().equals("aaa")).count(), "the third page keeps its text");
		assertEquals(3, pages);
	}

	@Test
	void aBookRunsOnOverItsPagesAndEveryParagraphIsSaved() throws Exception {
		new File(dir, "xml").mkdir();
		StringBuilder paras = new StringBuilder();
		// Sixty paragraphs, each long enough by its own wording to take two lines, so the chapter
		// needs more than one page.
		for (int i = 0; i < 60; i++)
			paras.append("<Para>Paragraph ").append(i).append(" has words enough to take two lines of the page, so that the chapter with its sixty paragraphs runs on over a second page of the book.</Para>");
		Files.writeString(new File(dir, "xml/cap.xml").toPath(), "<Libro><Capitolo><Numerocapitolo>1</Numerocapitolo>" + paras + "</Capitolo></Libro>");
		File book = new File(dir, "book.xml");
		// The docs path "xml" and the page filename "cap" point the loader at the xml/cap.xml file
		// written above.
		Files.writeString(book.toPath(), "<book><paths docs=\"xml\" images=\"img\"/><structure><volume title=\"v\"><page filename=\"cap\"/></volume></structure></book>");
		window.load(new FileRef(book.getPath()));
		// Every paragraph starts with the word "Paragraph", so exactly 60 matches means none was
		// lost or saved twice.
		assertEquals(60, save("book").stream().filter(t -> t.string().equals("Paragraph")).count());
		assertEquals(2, pages);
	}

	@Test
	void aWordDocumentIsSavedWithEachParagraphOnceOnItsPageAndTheStyleOfItsRuns() throws Exception {
		String w = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"";
		// Only two parts are given. The styles part defines a Normal paragraph style. The body's
		// first paragraph holds a bold run, an unformatted run and a page break, and an italic
		// paragraph follows. pgSz sets an A4 page in twentieths of a point.
		String[][] parts = { { "word/styles.xml", "<w:styles " + w + "><w:style w:type=\"paragraph\" w:styleId=\"Normal\"/></w:styles>" },
				{ "word/document.xml", "<w:document " + w + "><w:body><w:p><w:r><w:rPr><w:b/></w:rPr><w:t>Title</w:t></w:r><w:r><w:t xml:space=\"preserve\"> plain</w:t></w:r><w:r><w:br w:type=\"page\"/></w:r></w:p>"
						+ "<w:p><w:r><w:rPr><w:i/></w:rPr><w:t>Body</w:t></w:r></w:p>"
						+ "<w:sectPr><w:pgSz w:w=\"11906\" w:h=\"16838\"/></w:sectPr></w:body></w:document>" } };
		File docx = new File(dir, "doc.docx");
		// try-with-resources closes the zip, which writes its central directory before the window
		// reads the file.
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(docx))) {
			for (String[] part : parts) {
				z.putNextEntry(new ZipEntry(part[0]));
				z.write(part[1].getBytes(StandardCharsets.UTF_8));
			}
		}
		window.load(new FileRef(docx.getPath()));
		// The page break inside the first paragraph makes two pages, shown as 1/2 in the page
		// field.
		assertEquals("1/2", window.pageField.getText());
		List<OCDText> texts = save("word");
		assertEquals(2, pages);
		assertEquals(1, texts.stream().filter(t -> t.string().equals("Body")).count(), "the text of the second page is saved once");
		assertTrue(font(texts, "Title").contains("bold") && !font(texts, "Title").contains("italic"), font(texts, "Title"));
		assertFalse(font(texts, "plain").contains("bold"), "a run without properties after a bold one: " + font(texts, "plain"));
		assertTrue(font(texts, "Body").contains("italic") && !font(texts, "Body").contains("bold"), font(texts, "Body"));
	}
}
