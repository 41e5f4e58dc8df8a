/*
 * Writes selected OCD pages into a PDF. Object numbers come from a counter reset per write. Each
 * object is registered in the xref at the writer's current offset just before its text is written.
 * Pages are written first, each with its compressed content stream and any images not yet written.
 * The font objects, page tree, xref and trailer follow. Fonts and images are shared across pages
 * through maps from base font name and image index to object number.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;

import javax.imageio.ImageIO;

import garrovel.common.Log;
import garrovel.common.interfaces.Glyph;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintableLeaf;
import garrovel.ocd.object.OCDPath;
import garrovel.ocd.object.OCDText;

/**
 * Writes the pages of an OCD document as a PDF file: its texts in the standard fonts (placed
 * glyph by glyph as in the OCD page), its paths and its images (compressed RGB, or gray set to
 * black and white by the "binarize" option, scaled down by "sampling"), with the catalog, the
 * document information, the cross-reference table and the trailer. The listener is told as each
 * page is saved.
 */
public class Distiller implements ObjectOwner
{
	/**
	 * Encodes content streams and character codes, matching the WinAnsiEncoding declared for
	 * non-Symbol fonts.
	 */
	private static final Charset WIN_ANSI = Charset.forName("windows-1252");

	public PageDistillerBase listener = new PageDistillerBase("Distiller");
	private final OCDDocument document;
	private final File file;
	private final int flags;
	private PdfOptions options = new PdfOptions();
	/**
	 * Null means every page.
	 */
	private int[] pages;
	private DocumentWriter writer;
	private XrefTable xref;
	/**
	 * Starts at 1 because object 0 is the free head of a PDF xref.
	 */
	private int next = 1;

	public Distiller(OCDDocument document, int flags)
	{
		this(document, new File(FileRef.withExtension(document.filePath(), ".pdf")), flags);
	}

	public Distiller(OCDDocument document, File file)
	{
		this(document, file, 0);
	}

	public Distiller(OCDDocument document, File file, int flags)
	{
		this.document = document;
		this.file = file;
		this.flags = flags;
	}

	/** Writes the OCD file as the PDF file with the options. */
	public static void distill(File ocd, File pdf, PdfOptions options)
	{
		OCDDocument doc = OCDDocument.Load(ocd);
		Distiller d = new Distiller(doc, pdf);
		d.setOptions(options);
		d.write();
		doc.close();
	}

	public void setOptions(PdfOptions options)
	{
		this.options = options;
	}

	/** With true every page is written, else the pages of those numbers (from 1). */
	public void setPages(boolean all, int[] numbers)
	{
		pages = all ? null : numbers;
	}

	/** Writes the pages from first to last. */
	public void renderRange(int first, int last)
	{
		// last below first gives an empty list, and the file is still written with no pages; 3 to
		// 5 gives [3, 4, 5].
		pages = new int[Math.max(0, last - first + 1)];
		for (int i = 0; i < pages.length; i++)
			pages[i] = first + i;
		write();
	}

	public void distill()
	{
		write();
	}

	public DocumentWriter getWriter()
	{
		return writer;
	}

	public String getVersion()
	{
		return "1.4";
	}

	int nextObjectNumber()
	{
		return next++;
	}

	/** Records that the object of that number starts here. */
	void register(int number) throws PdfException
	{
		// Must run before the object's text is written, since the offset is the writer's current
		// size; generation is always 0.
		xref.addEntry(number, writer.size(), 0, XrefTable.TYPE_IN_USE);
	}

	/** Writes the PDF file; a failure throws IllegalStateException. */
	public void write()
	{
		try
		{
			writeFile();
		}
		catch (PdfException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	private void writeFile() throws PdfException
	{
		// Numbering restarts, so writing again reuses the same numbers from 1.
		next = 1;
		writer = new DocumentWriter(file);
		try
		{
			// The second comment line of non-ASCII characters is the usual marker that the file
			// holds binary data.
			writer.write("%PDF-" + getVersion() + "\n%\u00e2\u00e3\u00cf\u00d3\n");
			xref = new XrefTable(this);
			// The catalog is made right after the counter is reset to 1, and the trailer names 1
			// as the root.
			new CatalogObject(this, 0);
			// Reserved now so each page can name it as Parent; its object is written only after
			// all pages.
			int pagesNumber = nextObjectNumber();
			new InfoObject(this).write();
			Resources resources = new Resources(null, Attribute.EMPTY);
			PageContentWriter content = new PageContentWriter(options);
			Map<String, Integer> fonts = new LinkedHashMap<>();
			Map<Integer, Integer> images = new LinkedHashMap<>();
			List<Integer> kids = new ArrayList<>();
			List<OCDPage> selected = new ArrayList<>();
			for (OCDPage p : document)
				if (pages == null || contains(pages, p.number()))
					selected.add(p);
			listener.start("Writing " + file.getName());
			// The two extra steps stand for the closing objects: with 3 pages progress goes 0.2,
			// 0.4, 0.6, then 1.
			listener.setTotal(selected.size() + 2);
			for (OCDPage p : selected)
			{
				// Cancelling stops before the next page, but the file is still completed with the
				// pages written so far.
				if (listener.isCanceled())
					break;
				kids.add(writePage(p, pagesNumber, resources, content, fonts, images));
				listener.onPageSaved(kids.size() / (double) (selected.size() + 2));
			}
			// Fonts come after the pages because writePage fills this map with a number the first
			// time a base font is used.
			for (Map.Entry<String, Integer> f : fonts.entrySet())
			{
				register(f.getValue());
				// Symbol keeps its built-in encoding; other fonts get WinAnsi to match the encoded
				// bytes.
				writer.write(f.getValue() + " 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /" + f.getKey()
						+ (f.getKey().startsWith("Symbol") ? "" : " /Encoding /WinAnsiEncoding") + " >>\nendobj\n");
			}
			register(pagesNumber);
			StringBuilder k = new StringBuilder();
			for (int n : kids)
				k.append(n).append(" 0 R ");
			writer.write(pagesNumber + " 0 obj\n<< /Type /Pages /Kids [" + k.toString().trim() + "] /Count " + kids.size() + " >>\nendobj\n");
			// Offset of the xref table, kept for startxref before writing moves it.
			long start = writer.size();
			xref.write();
			Trailer trailer = new Trailer(this);
			// One past the highest number used.
			trailer.setSize(next);
			trailer.setRoot(1);
			trailer.setStartXref(start);
			// Hex of the path's hash followed by the current time, used for both halves of the ID.
			String id = Long.toHexString(file.getAbsolutePath().hashCode() & 0xFFFFFFFFL) + Long.toHexString(System.currentTimeMillis());
			trailer.setId(id, id);
			trailer.write();
			listener.onPageSaved(1);
		}
		finally
		{
			// Runs on failure too, so the file is closed and the listener finished.
			writer.close();
			listener.finish();
		}
	}

	private static boolean contains(int[] a, int v)
	{
		for (int x : a)
			if (x == v)
				return true;
		return false;
	}

	private int writePage(OCDPage p, int parent, Resources resources, PageContentWriter content, Map<String, Integer> fonts,
			Map<Integer, Integer> images) throws PdfException
	{
		// Remembered so the page is freed afterwards only if this call loaded it.
		boolean loaded = p.isInMemory();
		p.ensureInMemory();
		RenderContext context = new RenderContext(resources);
		StringBuilder b = new StringBuilder();
		// Flips the y axis: y' = height - y, so OCD coordinates, y downward, land on PDF's upward
		// y.
		b.append("1 0 0 -1 0 ").append(NumberWriter.format(p.height)).append(" cm\n");
		content.forceState();
		boolean graphics = options.getBoolean("graphics", true);
		for (OCDPaintableLeaf leaf : p.content().zOrderedLeaves())
		{
			if (leaf instanceof OCDText)
			{
				OCDText t = (OCDText) leaf;
				if (t.isEmpty())
					continue;
				b.append("BT\n");
				content.writeText(context, t, b, true);
				// writeText with first = true sets the font that showText then reads back.
				b.append(showText(t, content.getCurrentFont())).append("ET\n");
			}
			else if (leaf instanceof OCDImage)
			{
				content.beginState(b);
				int index = content.writeImage(context, (OCDImage) leaf, b);
				b.append("/I").append(index).append(" Do\n");
				content.endState(b);
			}
			else if (leaf instanceof OCDPath && graphics)
			{
				OCDPath path = (OCDPath) leaf;
				content.beginState(b);
				content.writeLeaf(context, path, b);
				content.writeTransform(b, path.transform().getValues());
				resources.pathWriter.writePath(b, path.path(), null);
				// B fills and strokes, f fills, S strokes, n ends the path unpainted.
				b.append(path.isFilled() && path.isStroked() ? "B" : path.isFilled() ? "f" : path.isStroked() ? "S" : "n").append("\n");
				content.endState(b);
			}
		}
		StringBuilder res = new StringBuilder("<< /ProcSet [/PDF /Text /ImageB /ImageC]");
		if (!context.fonts.isEmpty())
		{
			res.append(" /Font <<");
			for (Map.Entry<String, PdfFont> f : context.fonts.entrySet())
				res.append(" /").append(f.getKey()).append(' ').append(fonts.computeIfAbsent(f.getValue().baseFont(), x -> nextObjectNumber())).append(" 0 R");
			res.append(" >>");
		}
		if (!context.xObjects.isEmpty())
		{
			res.append(" /XObject <<");
			for (Map.Entry<String, Integer> x : context.xObjects.entrySet())
			{
				// Each image is written once, on the first page that uses it, and referenced by
				// number afterwards.
				Integer n = images.get(x.getValue());
				if (n == null)
					images.put(x.getValue(), n = writeImage(resources.images.get(x.getValue())));
				res.append(" /").append(x.getKey()).append(' ').append(n).append(" 0 R");
			}
			res.append(" >>");
		}
		res.append(" >>");
		// The content stream is written before the page object, so it takes the lower number.
		int contentNumber = writeStream("", b.toString().getBytes(WIN_ANSI));
		int number = nextObjectNumber();
		register(number);
		writer.write(number + " 0 obj\n<< /Type /Page /Parent " + parent + " 0 R /MediaBox [0 0 " + NumberWriter.format(p.width) + " "
				+ NumberWriter.format(p.height) + "] /Resources " + res + " /Contents " + contentNumber + " 0 R >>\nendobj\n");
		if (!loaded)
			p.freeFromMemory();
		return number;
	}

	/** The TJ operator that shows the text, each glyph moved to where the OCD page has it. */
	private static String showText(OCDText t, PdfFont font)
	{
		Glyph[] glyphs = t.glyphs();
		float[] shifts = t.shifts(glyphs);
		// A size of 0 becomes 1, keeping the division in the adjustment finite.
		float size = t.fontsize() == 0 ? 1 : t.fontsize();
		StringBuilder s = new StringBuilder("[");
		for (int i = 0; i < t.length(); i++)
		{
			char c = t.charAt(i);
			byte[] b = String.valueOf(c).getBytes(WIN_ANSI);
			// Any encoding result other than one byte falls back to '?'.
			int code = b.length == 1 ? b[0] & 0xFF : '?';
			s.append('(');
			if (code == '(' || code == ')' || code == '\\')
				s.append('\\');
			// Codes outside printable ASCII become octal escapes: 233 gives \351.
			s.append(code < 32 || code > 126 ? String.format("\\%03o", code) : String.valueOf((char) code)).append(')');
			double pdfWidth = font.advance(code) * size;
			// TJ numbers are thousandths of the font size, positive moving left. advance 0.5, size
			// 10, shift 6 gives (5 - 6) / 10 * 1000 = -100, moving the next glyph 1 unit right.
			double adjust = (pdfWidth - (i < shifts.length ? shifts[i] : pdfWidth)) / size * 1000;
			// Adjustments up to half a thousandth are left out.
			if (Math.abs(adjust) > 0.5)
				s.append(NumberWriter.format(adjust));
		}
		return s.append("] TJ\n").toString();
	}

	private int writeImage(OCDImage image) throws PdfException
	{
		BufferedImage img = null;
		try
		{
			byte[] data = image.data();
			img = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
		}
		catch (Exception e)
		{
			Log.warn(this, ".writeImage - " + image.filename() + ": " + e);
		}
		if (img == null)
			img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		int sampling = Math.max(1, options.getInt("sampling", 1));
		if (sampling > 1)
		{
			// 1000 x 750 with sampling 3 gives 333 x 250; no side drops below 1.
			BufferedImage small = new BufferedImage(Math.max(1, img.getWidth() / sampling), Math.max(1, img.getHeight() / sampling), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = small.createGraphics();
			g.drawImage(img, 0, 0, small.getWidth(), small.getHeight(), null);
			g.dispose();
			img = small;
		}
		// -1 means off, keeping full RGB.
		int threshold = options.getInt("binarize", -1);
		int w = img.getWidth(), h = img.getHeight();
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
			{
				int rgb = img.getRGB(x, y);
				int r = rgb >> 16 & 0xFF, g = rgb >> 8 & 0xFF, bl = rgb & 0xFF;
				if (threshold >= 0)
					raw.write((r * 30 + g * 59 + bl * 11) / 100 < threshold ? 0 : 255);
				else
				{
					raw.write(r);
					raw.write(g);
					raw.write(bl);
				}
			}
		return writeStream("/Type /XObject /Subtype /Image /Width " + w + " /Height " + h + " /ColorSpace /" + (threshold >= 0 ? "DeviceGray" : "DeviceRGB")
				+ " /BitsPerComponent 8 ", raw.toByteArray());
	}

	/** Writes a Flate-compressed stream object with the entries; gives its number. */
	private int writeStream(String entries, byte[] data) throws PdfException
	{
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!deflater.finished())
			z.write(buf, 0, deflater.deflate(buf));
		deflater.end();
		int number = nextObjectNumber();
		register(number);
		// Length is the compressed byte count; entries must end in a space, as writeImage's do.
		writer.write(number + " 0 obj\n<< " + entries + "/Filter /FlateDecode /Length " + z.size() + " >>\nstream\n");
		writer.write(z.toByteArray(), z.size());
		writer.write("\nendstream\nendobj\n");
		return number;
	}
}
