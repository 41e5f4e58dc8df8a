package garrovel.format.epub.replica;

import java.io.File;

import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.Color3;
import garrovel.format.epub.ConverterProps;
import garrovel.format.epub.EpubWriter;
import garrovel.format.epub.content.xhtml.HTMLDocument;
import garrovel.format.epub.content.xhtml.HTMLImage;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.nav.OCDNavItem;

import unnamed.Bounds3;
import unnamed.PageDistillerBase;

/**
 * Writes a fixed-layout EPUB that replicates the pages: each page a document of its own showing
 * the page rendered as an image (PageBackgrounds), at the page's size.
 */
public class ReplicaWriter extends EpubWriter
{
	public ConverterProps convProps = props;
	/** The color that links are painted in; null leaves them as they are. */
	public Color3 linkColor = null;
	/** The pixels of a page point at ratio 1. */
	public double baseScale = 1;
	/** An image painted over each page, or null. */
	public ArgbBitmap background = null;
	public DocumentList<String> backgroundNames = new DocumentList<>();

	public ReplicaWriter(OCDDocument ocd, File epub, PageDistillerBase progress)
	{
		super(ocd, epub, progress);
		// Marks the book as fixed layout (pre-paginated), so reading systems show each page at its
		// own size instead of reflowing it.
		props.put("layout", "pre-paginated");
	}

	/** The document name of the page, such as "page-0003". */
	public static String pageName(OCDPage page)
	{
		return String.format("page-%04d", page.number());
	}

	@Override
	public void writeContent()
	{
		for(OCDPage page : ocd)
		{
			if(progress.isCanceled())
				break;
			// The page is freed at the end of the loop only when loadPage returned false.
			boolean loaded = loadPage(page);
			Bounds3 box = page.viewBox();
			// Set before rendering; the viewport, the image style and the rendering all use these
			// same two values.
			width = box.intWidth();
			height = box.intHeight();
			// A one-slot array that renderPage fills with the file name of the rendered image,
			// read back as names[0].
			String[] names = new String[1];
			PageBackgrounds.renderPage(this, page, 1, names);
			String name = pageName(page);
			HTMLDocument document = new HTMLDocument().filename(name).title(name);
			// Fixed-layout documents take their page size from the viewport meta.
			document.head().utf8().add("meta", "name", "viewport", "content", "width=" + width + ", height=" + height);
			document.body().addAttribute("style", "margin:0");
			document.body().addChild(new HTMLImage("images/" + names[0]).style("width:" + width + "px;height:" + height + "px;display:block"));
			writeDocument("OEBPS/" + name + ".xhtml", document);
			sectionFiles.add(name);
			// The cast avoids integer division, which would give 0 for every page but the last;
			// page 3 of 10 gives 0.3.
			progress.setProgress((float)page.number() / page.nbOfPages());
			if(!loaded)
				page.freeFromMemory();
		}
	}

	@Override
	public void addEntry(String path, byte[] data)
	{
		super.addEntry(path, data);
		// Images whose names start with bg- are also listed as items. Any name not ending in .png
		// is typed image/jpeg.
		if(path.startsWith("OEBPS/images/bg-"))
			addItem(path, path.endsWith(".png") ? "image/png" : "image/jpeg");
	}

	/** The links of the contents point at the documents of the pages. */
	@Override
	public void updateNav()
	{
		nav = ocd.nav().copy();
		// Each contents item is checked against every page. Items whose link names no page entry
		// keep their link.
		for(OCDNavItem item : nav.toc.list())
			for(OCDPage page : ocd)
				if(item.hasFileLink() && item.link.equals(page.entryFilename()))
					item.link = pageName(page) + ".xhtml";
		output.updateNavigation(nav);
	}
}
