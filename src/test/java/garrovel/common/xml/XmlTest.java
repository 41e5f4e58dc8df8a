package garrovel.common.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

import garrovel.common.Documented;

class XmlTest
{
	@Documented(title = "box")
	public static class Box extends XmlNodeReflect
	{
		@Documented public int w;
		@Documented(kind = "-1") public int h = -1;
		@Documented public String name = "";
		@Documented(title = "note") public String note = "";
		@Documented public float f;
		@Documented public Box[] boxes = new Box[0];
	}

	@Test
	void reflectedFieldsEscapeAndRoundTrip()
	{
		Box box = new Box();
		box.w = 3;
		box.name = "a<b & \"c\"\n\td";
		box.note = "x < y ]]> z";
		box.f = 0.1f;
		box.updateArray("boxes", new Box()).h = 7;
		String xml = XmlWriter.toXml(box);
		// h keeps its kind (-1) on the outer box and is left out; the note is a child element
		assertFalse(xml.contains(" h=\"-1\""));
		assertEquals(1, xml.split("<note>", -1).length - 1);

		Box read = XmlWriter.load(new Box(), xml);
		assertEquals(3, read.w);
		assertEquals(-1, read.h);
		assertEquals(box.name, read.name);
		assertEquals(box.note, read.note);
		assertEquals(0.1f, read.f);
		assertEquals(7, read.boxes[0].h);
		assertSame(read, read.boxes[0].parent());
		assertEquals(xml, XmlWriter.toXml(read));
	}

	@Documented(title = "ref")
	public static class Ref extends XmlNodeReflect
	{
		@Documented(path = "xmlns") public String xsi = "urn:x";
		@Documented(group = "cdata") public String cdata = "";
		@Documented(title = "lang") public String[] langs = new String[0];
		@Documented public Ref[] refs = new Ref[0];
		@Override public boolean isInactive() { return cdata.isEmpty(); }
	}

	@Test
	void prefixesOwnTextAndInactiveNodes()
	{
		Ref ref = new Ref();
		ref.cdata = "a & b";
		ref.updateArray("langs", "fr");
		ref.updateArray("refs", new Ref());
		String xml = XmlWriter.toXml(ref);
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ref xmlns:xsi=\"urn:x\">a &amp; b<lang>fr</lang></ref>\n", xml);
		Ref read = XmlWriter.load(new Ref(), xml.replace("urn:x", "urn:y"));
		assertEquals("urn:y", read.xsi);
		assertEquals("a & b", read.cdata);
		assertEquals("fr", read.langs[0]);
	}

	/** Records the calls that reading makes, as MsNode relies on them. */
	static class Recorder extends XmlNode
	{
		final List<String> calls;
		Recorder(String tag, List<String> calls) { super(tag, null); this.calls = calls; }
		@Override public Collection<? extends XmlChild> children() { return new ArrayList<XmlChild>(); }
		@Override public XmlSerializer xmlizer() { return null; }
		@Override public void readAttributes(XmlReader r) { calls.add(tag + ".attributes " + r.attributesText() + " [" + r.content().trim() + "]"); }
		@Override public XmlChild newChild(XmlReader r) { return r.isTag("skip") ? null : new Recorder(r.tag(), calls); }
		@Override public void endChild(XmlChild c) { calls.add(tag + ".end " + (c == null ? null : c.tag())); }
	}

	@Test
	void readingOrder()
	{
		List<String> calls = new ArrayList<>();
		String xml = "<a x='1'><b y='&lt;2&gt;'>t<![CDATA[<c>]]></b><skip/><d/></a>";
		Recorder root = XmlWriter.read(new Recorder("a", calls), new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertSame(calls, root.calls);
		assertEquals(List.of("a.attributes x=\"1\" [t<c>]", "b.attributes y=\"<2>\" [t<c>]", "b.end null", "a.end b",
			"d.attributes  []", "d.end null", "a.end d", "a.end null"), calls);
	}

	@Test
	void numbers()
	{
		Box box = new Box();
		box.f = 2.34567f;
		StringWriter out = new StringWriter();
		XmlWriter writer = new XmlWriter(out, 0, false);
		writer.setHeader(false);
		writer.setDecimals(2);
		writer.write(box);
		writer.end();
		assertEquals("<box w=\"0\" f=\"2.35\"/>", out.toString());
		assertEquals(7, NumberParser.parseInt(" x", 7));
		assertEquals(2.5f, NumberParser.parseFloat(" 2.5 ", 0.0));
		assertEquals(1, NumberParser.parseInt("", 1));
	}

	@Test
	void badXml()
	{
		Box box = new Box();
		assertNull(XmlWriter.read(box, new ByteArrayInputStream("<box w='1'><x></box>".getBytes(StandardCharsets.UTF_8))));
		assertEquals(0, box.w);
	}
}
