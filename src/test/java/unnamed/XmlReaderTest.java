/*
 * Checks the element trees built by XmlReader and XmlParser. One test uses a stream that yields
 * only a few bytes per read. The other uses markup with a declaration, spaced tag ends and CDATA,
 * and runs both parsers on the same input.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** The element tree that XmlReader (the IDML parts) and XmlParser build from a document. */
class XmlReaderTest {

	static InputStream in(String xml) {
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
	}

	static String text(XmlElement element, int i) {
		return ((XmlText) element.getChild(i)).getText();
	}

	@Test
	void readsAStreamThatDeliversAFewBytesAtATime() throws Exception {
		// Each "é" is two bytes in UTF-8; reads of at most 7 bytes split characters, and
		// available() of 0 forces blocking reads.
		InputStream slow = new FilterInputStream(in("<r>" + "é".repeat(2000) + "<z/></r>")) {
			@Override public int read(byte[] b, int off, int len) throws IOException { return super.read(b, off, Math.min(len, 7)); }
			@Override public int available() { return 0; }
		};
		XmlElement root = new XmlReader().parse(slow).getRoot();
		// 4000 bytes must decode to 2000 characters, so no split character is lost.
		assertEquals(2000, text(root, 0).length());
		assertEquals("z", ((XmlElement) root.getChild(1)).getName());
	}

	@Test
	void keepsCdataAndReadsTagsWithASpaceBeforeTheirEnd() throws Exception {
		// Covers a declaration followed by a space, spaces before ">", and CDATA holding both <
		// and &.
		String xml = "<?xml version=\"1.0\"?> <r a=\"1\" ><c x=\"y\" >t</c><![CDATA[x<y & z]]><d/></r>";
		for (XmlElement root : new XmlElement[] { new XmlReader().parse(in(xml)).getRoot(), new XmlParser().parse(in(xml), true).getRoot() }) {
			assertEquals("1", root.getAttribute("a").getValue());
			assertEquals("t", text((XmlElement) root.getChild(0), 0));
			assertEquals("x<y & z", text(root, 1));
			// Three children: element c, the CDATA text and element d.
			assertEquals(3, root.getChildCount());
		}
	}
}
