package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

import org.junit.jupiter.api.Test;

class PdfReaderTest
{
	static Document4 load(byte[] pdf) throws PdfException
	{
		return new Document4().load(new PdfLoader().open(pdf), false);
	}

	static String text(Document4 doc)
	{
		StringBuilder s = new StringBuilder();
		for (Page.Mark m : doc.pages().get(0).marks())
			if (m.isText())
				s.append(m.text).append('|');
		return s.toString();
	}

	@Test
	void parsesObjectSyntax()
	{
		byte[] b = "<< /A [1 -2.5 /N#20x (a\\(b\\)\\101) <4142 4> true null] /R 3 0 R /D << /K /V >> >>".getBytes(StandardCharsets.ISO_8859_1);
		Attribute d = new Node2(NodeKind.Other).parse(new Tokenizer(b, true)).asDict();
		ArrayValue a = d.get("A").asArray();
		assertEquals(1, a.get(0).getInt());
		assertEquals(-2.5, a.get(1).getDouble());
		assertEquals("N x", a.get(2).stringValue());
		assertEquals("a(b)A", a.get(3).stringValue());
		assertEquals("AB@", a.get(4).stringValue());
		assertTrue(a.get(5).asBoolean().getValue());
		assertFalse(a.get(6).isValid());
		assertEquals(new Destination(0, 3), d.get("R").toDestination());
		assertEquals("V", d.get("D").asDict().get("K").stringValue());
		assertEquals(7, d.get("Missing").intOr(7));
	}

	@Test
	void decodesFilteredStreamsAndTextEncodings() throws Exception
	{
		String content = "BT /F1 12 Tf 10 10 Td <48E9> Tj ET";
		byte[] z = deflate(content.getBytes(StandardCharsets.ISO_8859_1));
		String hex = hex(z) + ">";
		String[] objects = TinyPdf.page("");
		objects[4] = "<< /Length " + hex.length() + " /Filter [/ASCIIHexDecode /FlateDecode] >>\nstream\n" + hex + "\nendstream";
		assertEquals("H\u00e9|", text(load(TinyPdf.build(objects))));
	}

	@Test
	void readsCrossReferenceStreamsAndObjectStreams() throws Exception
	{
		// objects 3 (page) and 4 (font) are packed in object stream 6, found through the xref stream 7
		String packed = "3 0 4 86 << /Type /Page /Parent 2 0 R /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>"
				+ " << /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>";
		String content = "BT /F1 12 Tf 1 0 0 1 50 60 Tm (Packed) Tj ET";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int[] at = new int[7];
		out.writeBytes("%PDF-1.5\n".getBytes(StandardCharsets.ISO_8859_1));
		String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 /MediaBox [0 0 200 200] >>", null, null,
				"<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
				"<< /Type /ObjStm /N 2 /First 9 /Length " + packed.length() + " >>\nstream\n" + packed + "\nendstream"};
		for (int i = 0; i < objs.length; i++)
			if (objs[i] != null)
			{
				at[i + 1] = out.size();
				out.writeBytes(((i + 1) + " 0 obj\n" + objs[i] + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
			}
		int xref = out.size();
		ByteArrayOutputStream rows = new ByteArrayOutputStream();
		int[][] entries = {{0, 0, 0}, {1, at[1], 0}, {1, at[2], 0}, {2, 6, 0}, {2, 6, 1}, {1, at[5], 0}, {1, at[6], 0}, {1, xref, 0}};
		for (int[] e : entries)
			rows.writeBytes(new byte[] {(byte) e[0], (byte) (e[1] >> 8), (byte) e[1], (byte) e[2]});
		out.writeBytes(("7 0 obj\n<< /Type /XRef /Size 8 /W [1 2 1] /Root 1 0 R /Length " + rows.size() + " >>\nstream\n").getBytes(StandardCharsets.ISO_8859_1));
		out.writeBytes(rows.toByteArray());
		out.writeBytes(("\nendstream\nendobj\nstartxref\n" + xref + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
		Document4 doc = load(out.toByteArray());
		assertEquals("Packed|", text(doc));
		assertArrayEquals(new float[] {50, 60}, new float[] {doc.pages().get(0).marks().get(0).points.xAt(0), doc.pages().get(0).marks().get(0).points.yAt(0)});
	}

	@Test
	void recoversABrokenCrossReferenceAndRejectsWhatIsNoPdf() throws Exception
	{
		String pdf = new String(TinyPdf.build(TinyPdf.page("BT /F1 12 Tf 10 10 Td (Saved) Tj ET")), StandardCharsets.ISO_8859_1);
		// every offset of the table points to the wrong place
		String broken = pdf.replaceAll("(?m)^\\d{10} 00000 n", "0000000001 00000 n");
		assertEquals("Saved|", text(load(broken.getBytes(StandardCharsets.ISO_8859_1))));
		assertThrows(PdfException.class, () -> load("just some text".getBytes(StandardCharsets.ISO_8859_1)));
	}

	@Test
	void fillsARectangleOfNegativeHeight() throws Exception
	{
		Page.Mark m = load(TinyPdf.build(TinyPdf.page("1 0 0 rg 10 110 100 -100 re f"))).pages().get(0).marks().get(0);
		assertEquals(new java.awt.geom.Rectangle2D.Double(10, 10, 100, 100), m.shape.getBounds2D());
	}

	static byte[] deflate(byte[] b)
	{
		Deflater d = new Deflater();
		d.setInput(b);
		d.finish();
		byte[] out = new byte[b.length + 64];
		int n = d.deflate(out);
		return java.util.Arrays.copyOf(out, n);
	}

	static String hex(byte[] b)
	{
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02x", x & 0xFF));
		return s.toString();
	}
}
