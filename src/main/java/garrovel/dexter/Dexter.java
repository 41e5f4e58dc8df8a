package garrovel.dexter;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.ocd.OCD;
import garrovel.ocd.analysis.DexterProps;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPath;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.font.SVGFont;

import unnamed.AffineMatrix;
import unnamed.Bounds3;
import unnamed.Document4;
import unnamed.DocumentElement;
import unnamed.DocumentSource;
import unnamed.FileRef;
import unnamed.Page;
import unnamed.PageDistillerBase;
import unnamed.PdfFont;
import unnamed.Polyline2;
import unnamed.Resources;

/**
 * Converts a PDF file to an OCD file, page by page: the texts of each page become text blocks of
 * lines (texts on one baseline, close enough, make a line; lines close enough and of like font
 * size make a block), its images and paths become OCD images and paths, all in the page's
 * coordinates (points, y downwards, the crop box at 0,0); the display props tell which of them are
 * kept; form field widgets become Form annotations naming the field and its type. The pages are
 * written as they are made, so only one is in memory at a time.
 */
public class Dexter
{
	/** How pages are displayed, by the groundtruth generator among others. */
	public static PDFDisplayProps displayProps = new PDFDisplayProps();
	/** Set while groundtruth images are made. */
	public static boolean groundtruthMode = false;

	final DexterProps props;
	final PDFDisplayProps pageProps;
	Document4 pdfDocument;
	OCDDocument ocdDocument;
	PageDistillerBase progress = new PageDistillerBase("Dexter");
	final ResourceTracker resourceTracker = new ResourceTracker();

	/** Keeps the fonts of the pages converted, to write them in the OCD file. */
	class ResourceTracker
	{
		final Set<String> fonts = new HashSet<>();

		void track(Resources resources)
		{
			for (PdfFont f : resources.getFonts().values())
				fonts.add(f.baseFont());
		}
	}

	public Dexter()
	{
		this(new DexterProps());
	}

	public Dexter(DexterProps props)
	{
		this.props = props;
		// The static displayProps object is taken when the converter is made; a later reassignment
		// of that field does not reach this converter.
		this.pageProps = displayProps;
	}

	public Dexter(PDFDisplayProps display)
	{
		this.props = new DexterProps();
		this.pageProps = display;
	}

	/** The progress the conversion reports to, which can also stop it. */
	public void setWorker(PageDistillerBase worker)
	{
		progress = worker;
	}

	public void setProgressListener(DocumentElement listener)
	{
		if (listener != null)
			progress.addListeners(new DocumentElement[] {listener});
	}

	// ---- entry points ----

	/** Starts the Dexter window, or converts the PDF files given. */
	public static void launch(String... args)
	{
		// With no arguments the window opens. Otherwise each file is converted in turn, a failing
		// one is logged by parse, and the rest still run.
		if (args.length == 0)
		{
			Utils.useSystemLookAndFeel();
			SwingUtilities.invokeLater(new MainLauncher());
			return;
		}
		for (String a : args)
		{
			FileRef f = new FileRef(a);
			OCDDocument ocd = convert(f);
			if (ocd != null)
				ocd.close();
		}
	}

	/** Converts the PDF file to the OCD file beside it; null when it cannot be read. */
	public static OCDDocument convert(FileRef pdf)
	{
		return parse(pdf, new DexterProps());
	}

	public static OCDDocument convert(File pdf, File ocd, DexterProps props)
	{
		return new Dexter(props).convert(pdf, ocd);
	}

	/** Converts the PDF file to the OCD file beside it; null when the PDF is malformed. */
	public static OCDDocument parse(FileRef pdf, DexterProps props)
	{
		try
		{
			return new Dexter(props).convertFile(pdf, pdf);
		}
		catch (RuntimeException e)
		{
			Log.warn(Dexter.class, ".parse - " + pdf + ": " + e);
			return null;
		}
	}

	/** The OCD document of the PDF file, converted beside it. */
	public static OCDDocument open(FileRef pdf, DexterProps props)
	{
		return new Dexter(props).convertFile(pdf, pdf);
	}

	/** Converts the PDF file to an OCD file named as the target, with the extension .ocd. */
	public OCDDocument convertFile(FileRef pdf, FileRef target)
	{
		// The pdf a/b.pdf with itself as target gives a/b.ocd.
		return convert(pdf, target.withExtension(".ocd"));
	}

	/**
	 * Converts the PDF file to the OCD file, which is returned; it reads its pages from the file.
	 * A PDF that cannot be read throws IllegalArgumentException.
	 */
	public OCDDocument convert(File pdf, File ocd)
	{
		ocdDocument = new OCDDocument();
		ocdDocument.setFile(ocd);
		// The header is written before any page, since pages are written as they are consumed.
		OCDWriter writer = new OCDWriter(ocdDocument, ocd).create();
		writer.writeHeader();
		progress.start("Dexter is reading " + pdf.getName());
		Document4 doc = new Document4(new DocumentSource(pdf));
		// A PDF with no pages counts as unreadable. The writer is closed with false, the flag a
		// canceled run uses, before the throw.
		if (doc.getPageCount() == 0)
		{
			writer.close(false);
			progress.finish();
			throw new IllegalArgumentException("not a readable PDF file: " + pdf);
		}
		try
		{
			doc.consume(new OCDConversionConsumer(this, writer));
		}
		catch (RuntimeException e)
		{
			// A failure while consuming pages closes the writer as a cancel does, finishes the
			// progress and throws again.
			writer.close(false);
			progress.finish();
			throw e;
		}
		boolean canceled = progress.isCanceled();
		// Fonts must be needed before the font handler's entries are written, or their fonts would
		// be missing.
		for (String f : resourceTracker.fonts)
			ocdDocument.needFont(f, "");
		for (SVGFont f : ocdDocument.fontHandler)
			writer.writeEntry(f);
		// The TOC and metadata are completed before they are written. The manifest is written
		// after every other entry.
		ocdDocument.nav().populatePagesTOC();
		ocdDocument.metadata().complete();
		writer.writeEntry(ocdDocument.metadata());
		writer.writeEntry(ocdDocument.nav());
		writer.writeEntry(ocdDocument);
		writer.writeEntry(ocdDocument.manifest());
		writer.close(!canceled);
		progress.finish();
		Log.info(Dexter.class, " - OCD file written: " + ocd);
		return ocdDocument;
	}

	// ---- pages ----

	/** The OCD page of a parsed PDF page. */
	OCDPage convertPage(Page p)
	{
		// The bounds and the transform use the same scale 1, so the page size and the marks agree
		// in points.
		Bounds3 size = p.bounds(1);
		OCDPage page = ocdDocument.addPage(OCD.PageFilename(p.number()));
		page.setSize(size.getWidth(), size.getHeight());
		page.setSizeViewBoxesAndClip();
		AffineMatrix toPage = p.transform(1);
		Lines lines = new Lines(page);
		int images = 0;
		for (Page.Mark m : p.marks())
		{
			// Each mark is kept or skipped by the display flag of its kind.
			if (m.isText() ? !pageProps.displayText : m.isImage() ? !pageProps.displayImages : !pageProps.displayGraphics)
				continue;
			if (m.isText())
				lines.add(m, toPage);
			else if (m.isImage())
			{
				OCDImage image = new OCDImage(page.content());
				AffineTransform t = new AffineTransform(toPage);
				t.concatenate(m.matrix.matrix());
				// This maps the image's pixels into its unit square with y flipped. For a 200×100
				// image, pixel (0,0) goes to (0,1) and pixel (200,100) goes to (1,0).
				t.concatenate(new AffineTransform(1.0 / m.image.getWidth(), 0, 0, -1.0 / m.image.getHeight(), 0, 1));
				// Images are numbered per page from 1, as in "p3-1.jpg".
				image.setImage("p" + p.number() + "-" + (++images) + ".jpg", rgb(m.image), props.imageQuality);
				image.setTransform(t);
				page.content().add(image);
			}
			else
			{
				OCDPath path = page.content().newPath();
				path.setPath(toPage.createTransformedShape(m.shape));
				path.setFillColor(m.fill);
				path.setStrokeColor(m.stroke);
				path.setStrokeWidth(m.lineWidth);
			}
		}
		for (Page.Widget w : p.widgets())
		{
			// The widget box is transformed, and its bounds are kept, so a rotated box becomes an
			// upright one.
			OCDAnnot a = page.annots().addAnnotation(new OCDAnnot(page.annots(), OCDAnnot.FORM, w.field, new Bounds3(toPage.createTransformedShape(w.box).getBounds2D())));
			a.set("widget", w.type);
			a.set("field", w.field);
		}
		return page;
	}

	private static java.awt.image.BufferedImage rgb(java.awt.image.BufferedImage img)
	{
		// JPEG holds no alpha, so transparent pixels become white.
		java.awt.image.BufferedImage b = new java.awt.image.BufferedImage(img.getWidth(), img.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = b.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, b.getWidth(), b.getHeight());
		g.drawImage(img, 0, 0, null);
		g.dispose();
		return b;
	}

	/** Gathers the texts of a page into lines and blocks, in the order they are shown. */
	private class Lines
	{
		final OCDPage page;
		OCDTextBlock block;
		OCDTextLine line;
		OCDText last;
		double lastX, lastY, lastSize, lastAngle;

		Lines(OCDPage page)
		{
			this.page = page;
		}

		void add(Page.Mark m, AffineMatrix toPage)
		{
			Polyline2 pts = new Polyline2(0);
			for (int i = 0; i < m.points.size(); i++)
			{
				Point2D q = toPage.transform(m.points.pointAt(i), null);
				pts.append(q.getX(), q.getY());
			}
			double a = m.matrix.get(0), b = m.matrix.get(1), c = m.matrix.get(2), d = m.matrix.get(3);
			// sy is the length of the text matrix's y column, its vertical scale. A zero length
			// counts as 1, to avoid dividing by zero. Font size 1 with sy 12 gives size 12.
			double sy = Math.hypot(c, d) == 0 ? 1 : Math.hypot(c, d);
			// Only the linear part of toPage is used; the position comes from x and y.
			AffineTransform t = new AffineTransform(toPage.getScaleX(), toPage.getShearY(), toPage.getShearX(), toPage.getScaleY(), 0, 0);
			t.concatenate(new AffineTransform(a / sy, b / sy, c / sy, d / sy, 0, 0));
			// The page's y runs down while glyphs' y runs up, hence the flip.
			t.concatenate(AffineTransform.getScaleInstance(1, -1));
			double size = m.fontSize * sy;
			double x = pts.xAt(0), y = pts.yAt(0), angle = Math.atan2(t.getShearY(), t.getScaleX());
			// A non-breaking space becomes a plain one, so the blank and space tests below see it.
			String chars = m.text.replace('\u00A0', ' ');
			// last is null only before the page's first text, so blank texts there are dropped.
			if (chars.isBlank() && last == null)
				return;
			double em = Math.max(size, lastSize);
			// the position along and across the baseline of the previous text
			double dx = (x - lastX) * Math.cos(angle) + (y - lastY) * Math.sin(angle);
			double dy = -(x - lastX) * Math.sin(angle) + (y - lastY) * Math.cos(angle);
			// With em 10 and mergeLine 1, a text joins the line when its baseline lies within 3
			// across and it starts between 5 back and 30 ahead.
			boolean sameLine = last != null && Math.abs(angle - lastAngle) < 0.01 && Math.abs(dy) < 0.3 * em
					&& dx > -0.5 * em && dx < props.mergeLine * 3 * em;
			if (!sameLine)
			{
				// The new line must lie below the last one (y runs down), and its size must be
				// near the last. With em 10 and mergeBlock 0.3, dy must stay under 15.
				boolean sameBlock = block != null && Math.abs(angle - lastAngle) < 0.01 && dy > 0 && dy < (1.2 + props.mergeBlock) * em
						&& Math.abs(size - lastSize) <= props.sameFontsize * em;
				if (!sameBlock)
					block = page.content().newBlock();
				line = block.newLine();
				last = null;
			}
			else if (dx > 0.15 * em && !last.endsWithSpace() && !chars.startsWith(" "))
			{
				last.addSpace();
				last.ensureFont();
			}
			OCDText text = new OCDText(line, chars, m.fontName, (float) size);
			text.setTransform(t.getScaleX(), t.getShearY(), t.getShearX(), t.getScaleY(), x, y);
			Color fill = m.fill != null ? m.fill : m.stroke;
			if (fill != null)
				text.setFillColor(fill);
			line.add(text);
			text.ensureFont();
			// One point per character plus the end point gives each character's position;
			// otherwise spacing is spread over the whole width.
			if (chars.length() == pts.size() - 1)
				text.updateCS(pts);
			else
				text.inferCS((float) Math.hypot(pts.endX() - x, pts.endY() - y));
			last = text;
			// The end point, not the start, so dx measures the gap between texts.
			lastX = pts.endX();
			lastY = pts.endY();
			lastSize = size;
			lastAngle = angle;
		}
	}
}
