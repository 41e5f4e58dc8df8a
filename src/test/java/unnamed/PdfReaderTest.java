/*
 * Tests the PDF reader on files assembled in memory, mostly from TinyPdf objects and sometimes
 * byte by byte. It covers object syntax, filtered streams, cross-reference and object streams, a
 * hybrid incremental update, recovery from bad offsets, a filled rectangle and a calculator
 * function. load opens the bytes with PdfLoader and builds a Document4. text joins the text marks
 * of the first page with a | after each, so a single run reads as "Packed|".
 */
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
		// The input covers numbers, a name with a #20 escape (a space), a string with escaped
		// parentheses and the octal \101 (A), a hex string with an odd digit count whose last
		// digit is padded with 0 (so <4142 4> gives A, B, @), true, null, a reference and a nested
		// dictionary.
		byte[] b = "<< /A [1 -2.5 /N#20x (a\\(b\\)\\101) <4142 4> true null] /R 3 0 R /D << /K /V >> >>".getBytes(StandardCharsets.ISO_8859_1);
		Attribute d = new Node2(NodeKind.Other).parse(new Tokenizer(b, true)).asDict();
		ArrayValue a = d.get("A").asArray();
		assertEquals(1, a.get(0).getInt());
		assertEquals(-2.5, a.get(1).getDouble());
		assertEquals("N x", a.get(2).stringValue());
		assertEquals("a(b)A", a.get(3).stringValue());
		assertEquals("AB@", a.get(4).stringValue());
		assertTrue(a.get(5).asBoolean().getValue());
		// null parses to a value that reports itself as not valid.
		assertFalse(a.get(6).isValid());
		assertEquals(new Destination(0, 3), d.get("R").toDestination());
		assertEquals("V", d.get("D").asDict().get("K").stringValue());
		// intOr falls back to its argument when the key is missing.
		assertEquals(7, d.get("Missing").intOr(7));
	}

	@Test
	void decodesFilteredStreamsAndTextEncodings() throws Exception
	{
		String content = "BT /F1 12 Tf 10 10 Td <48E9> Tj ET";
		byte[] z = deflate(content.getBytes(StandardCharsets.ISO_8859_1));
		// The closing > ends the hex data; the filters run in list order, hex decoding first and
		// then inflating.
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
		// at[n] holds the byte offset of object n; objects 3 and 4 have no offset because they
		// live inside stream 6.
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
		// Each row is a type byte, two offset bytes with the high byte first, and a third byte.
		// Type 0 is free, type 1 gives a file offset, and type 2 gives the object stream number
		// and the index within it. With two offset bytes, every offset must stay below 65536.
		int[][] entries = {{0, 0, 0}, {1, at[1], 0}, {1, at[2], 0}, {2, 6, 0}, {2, 6, 1}, {1, at[5], 0}, {1, at[6], 0}, {1, xref, 0}};
		for (int[] e : entries)
			rows.writeBytes(new byte[] {(byte) e[0], (byte) (e[1] >> 8), (byte) e[1], (byte) e[2]});
		// /W [1 2 1] sets these field widths, and /Size 8 covers objects 0 to 7, including this
		// stream.
		out.writeBytes(("7 0 obj\n<< /Type /XRef /Size 8 /W [1 2 1] /Root 1 0 R /Length " + rows.size() + " >>\nstream\n").getBytes(StandardCharsets.ISO_8859_1));
		out.writeBytes(rows.toByteArray());
		out.writeBytes(("\nendstream\nendobj\nstartxref\n" + xref + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
		Document4 doc = load(out.toByteArray());
		assertEquals("Packed|", text(doc));
		// The Tm matrix places the text at (50, 60), and the mark's first point must come back
		// with exactly those coordinates.
		assertArrayEquals(new float[] {50, 60}, new float[] {doc.pages().get(0).marks().get(0).points.xAt(0), doc.pages().get(0).marks().get(0).points.yAt(0)});
	}

	@Test
	void readsAnUpdateWhoseHybridCrossReferencePacksTheNewPage() throws Exception
	{
		// the update packs new versions of objects 2 and 3 in object stream 7, listed by the xref
		// stream 8 that its table's trailer names; the table omits 3 and lists 2 as free. Its
		// content is padded past the last 2 KB, where the loader looks for startxref.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(TinyPdf.build(TinyPdf.page("BT /F1 12 Tf 10 10 Td (Old) Tj ET")));
		// Offset of the old table, used for /Prev; the +1 skips the newline before "xref".
		int prev = new String(out.toByteArray(), StandardCharsets.ISO_8859_1).lastIndexOf("\nxref") + 1;
		String content = "BT /F1 12 Tf 10 10 Td (New) Tj ET" + " ".repeat(2048);
		String packed = "2 0 3 65 << /Type /Pages /Kids [3 0 R] /Count 1 /MediaBox [0 0 612 792] >>"
				+ "<< /Type /Page /Parent 2 0 R /Resources << /Font << /F1 4 0 R >> >> /Contents 6 0 R >>";
		int[] at = new int[9];
		at[6] = out.size();
		out.writeBytes(("6 0 obj\n<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
		at[7] = out.size();
		out.writeBytes(("7 0 obj\n<< /Type /ObjStm /N 2 /First 9 /Length " + packed.length() + " >>\nstream\n" + packed + "\nendstream\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
		at[8] = out.size();
		// Rows for /Index [2 2 6 3]: objects 2 and 3 sit at indices 0 and 1 of stream 7, then
		// objects 6, 7 and 8 sit at their file offsets.
		byte[] rows = {2, 0, 7, 0, 2, 0, 7, 1, 1, (byte) (at[6] >> 8), (byte) at[6], 0, 1, (byte) (at[7] >> 8), (byte) at[7], 0, 1, (byte) (at[8] >> 8), (byte) at[8], 0};
		out.writeBytes(("8 0 obj\n<< /Type /XRef /Size 9 /Index [2 2 6 3] /W [1 2 1] /Length 20 >>\nstream\n").getBytes(StandardCharsets.ISO_8859_1));
		out.writeBytes(rows);
		out.writeBytes("\nendstream\nendobj\n".getBytes(StandardCharsets.ISO_8859_1));
		int xref = out.size();
		// /XRefStm adds the stream's entries to this table, so the new page, object 3, is found
		// only through the stream, and /Prev leads to the original file.
		out.writeBytes(String.format("xref\n0 1\n0000000000 65535 f \n2 1\n0000000000 00001 f \n6 3\n%010d 00000 n \n%010d 00000 n \n%010d 00000 n \n"
				+ "trailer\n<< /Size 9 /Root 1 0 R /Prev %d /XRefStm %d >>\nstartxref\n%d\n%%%%EOF\n", at[6], at[7], at[8], prev, at[8], xref).getBytes(StandardCharsets.ISO_8859_1));
		// Only the update's page, with "New", may be read, not the page with "Old".
		assertEquals("New|", text(load(out.toByteArray())));
	}

	@Test
	void recoversABrokenCrossReferenceAndRejectsWhatIsNoPdf() throws Exception
	{
		String pdf = new String(TinyPdf.build(TinyPdf.page("BT /F1 12 Tf 10 10 Td (Saved) Tj ET")), StandardCharsets.ISO_8859_1);
		// every offset of the table points to the wrong place
		String broken = pdf.replaceAll("(?m)^\\d{10} 00000 n", "0000000001 00000 n");
		// The text is still found even though every offset is wrong, and bytes with no PDF
		// structure throw PdfException.
		assertEquals("Saved|", text(load(broken.getBytes(StandardCharsets.ISO_8859_1))));
		assertThrows(PdfException.class, () -> load("just some text".getBytes(StandardCharsets.ISO_8859_1)));
	}

	@Test
	void fillsARectangleOfNegativeHeight() throws Exception
	{
		Page.Mark m = load(TinyPdf.build(TinyPdf.page("1 0 0 rg 10 110 100 -100 re f"))).pages().get(0).marks().get(0);
		// re with height -100 spans y 10 to 110, and the bounds come back normalized with a
		// positive height.
		assertEquals(new java.awt.geom.Rectangle2D.Double(10, 10, 100, 100), m.shape.getBounds2D());
	}

	@Test
	void runsTheBranchesOfACalculatorFunction() throws Exception
	{
		String program = "{ dup 0.5 gt { pop 1 } { 0.25 mul } ifelse }";
		String[] objects = java.util.Arrays.copyOf(TinyPdf.page(""), 6);
		objects[0] = "<< /Type /Catalog /Pages 2 0 R /F 6 0 R >>";
		// Array index 5 becomes object 6, the function that /F in the catalog names.
		objects[5] = "<< /FunctionType 4 /Domain [0 1] /Range [0 1] /Length " + program.length() + " >>\nstream\n" + program + "\nendstream";
		Document4 doc = load(TinyPdf.build(objects));
		TintTransform f = TintTransform.create(doc, doc.catalogDict().get("F"));
		// 0.2 is not above 0.5, so it is multiplied by 0.25 to give 0.05; 0.8 is above 0.5, so it
		// is popped and replaced by 1.
		assertArrayEquals(new float[] {0.05f}, f.apply(new float[] {0.2f}));
		assertArrayEquals(new float[] {1}, f.apply(new float[] {0.8f}));
	}

	static byte[] deflate(byte[] b)
	{
		// One deflate call into a buffer 64 bytes longer than the input, then trimmed to the bytes
		// actually written.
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
