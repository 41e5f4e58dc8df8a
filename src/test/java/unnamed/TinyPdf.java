package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Builds small PDF files for the tests: the objects given, numbered from 1, with a correct
 * cross-reference table and a trailer whose root is object 1.
 */
public final class TinyPdf
{
	/** A one-page document whose content shows the text in Helvetica 24 at 72, 720. */
	public static String[] page(String content)
	{
		return new String[] {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 /MediaBox [0 0 612 792] >>",
				"<< /Type /Page /Parent 2 0 R /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
				"<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
	}

	public static byte[] build(String... objects)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		write(out, "%PDF-1.4\n");
		for (int i = 0; i < objects.length; i++)
		{
			// The offset is taken before the object is written. Each entry is exactly 20 bytes: a
			// ten-digit offset, a space, generation 00000, a space, n, a space, a newline.
			xref.append(String.format("%010d 00000 n \n", out.size()));
			write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
		}
		// startxref must give the byte offset of the "xref" keyword, which is written right here.
		int start = out.size();
		write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String s)
	{
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		out.write(b, 0, b.length);
	}
}
