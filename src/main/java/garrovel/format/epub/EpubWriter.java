package garrovel.format.epub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.PropertyMap;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlText;
import garrovel.common.xml.XmlWriter;
import garrovel.format.epub.content.nav.NavDocument;
import garrovel.format.epub.content.nav.NavItem;
import garrovel.format.epub.content.nav.NavList;
import garrovel.format.epub.content.res.RS;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.document.OCDMetadata;
import garrovel.ocd.object.metadata.dc.DC;
import garrovel.ocd.object.metadata.dc.DCElement;
import garrovel.ocd.object.nav.OCDNavItem;
import garrovel.ocd.object.nav.OCDNavigation;

import unnamed.FileRef;
import unnamed.PageDistillerBase;
import unnamed.PageWorker;

/**
 * Writes an OCD document as an EPUB 3 archive: the subclass writes the content documents
 * (writeContent), this class the package around them: mimetype, container, style sheets and
 * scripts, navigation document and package document (OEBPS/content.opf). The book's own style
 * rules, customCss, go into ebook.css.
 */
public abstract class EpubWriter extends PageWorker
{
	/**
	 * This is the one style sheet written from customCss; every other name in stylesheets is read
	 * from the resources.
	 */
	public static final String EBOOK_CSS = "ebook.css";

	public final OCDDocument ocd;
	public final Publication output;
	public ConverterProps props = new ConverterProps();
	public PageDistillerBase progress;
	public OCDNavigation nav;

	/**
	 * Names are relative to OEBPS/. Each one is written and listed in the manifest after
	 * writeContent.
	 */
	public DocumentList<String> stylesheets = new DocumentList<>(), scripts = new DocumentList<>();
	/** The content documents in reading order, by name without extension. */
	public DocumentList<String> sectionFiles = new DocumentList<>();
	/**
	 * A content document whose base name is in svgFiles gets the svg property in the manifest.
	 */
	public DocumentList<String> svgFiles = new DocumentList<>(), imageFiles = new DocumentList<>();
	/** The size of the page being written, in CSS pixels. */
	public int width, height;
	public String customCss = "";

	/**
	 * Set only while isReady runs; addEntry at any other time has no stream to write to.
	 */
	private ZipOutputStream zip;
	/** Manifest items: path in OEBPS/, media type and properties. */
	private final DocumentList<String[]> manifest = new DocumentList<>();

	public EpubWriter(OCDDocument ocd, File epub, PageDistillerBase progress)
	{
		this.ocd = ocd;
		this.file = FileRef.wrap(epub);
		// A null progress becomes a new PageDistillerBase, so the start and finish calls need no
		// null check.
		this.progress = progress == null ? new PageDistillerBase() : progress;
		this.output = new Publication();
	}

	/**
	 * The publication the package document describes: the document, and the navigation that its
	 * navigation document lists.
	 */
	public class Publication
	{
		public final OCDDocument ocd = EpubWriter.this.ocd;

		public void updateNavigation(OCDNavigation navigation)
		{
			nav = navigation;
		}
	}

	/** The options, which are also the result of the conversion. */
	@Override
	public PropertyMap newResult() { return props; }

	/** Reads the options before the content is written; false stops the conversion. */
	public boolean configure() { return true; }

	public abstract void writeContent();

	/** The navigation of the document, its links pointing to the written documents. */
	public void updateNav()
	{
		output.updateNavigation(ocd.nav());
	}

	/**
	 * Loads the page and runs the page processor on it.
	 * @return if the page was loaded before
	 */
	public boolean loadPage(OCDPage page)
	{
		// Read before ensureInMemory, so the result tells whether the page was in memory before
		// this call.
		boolean loaded = page.isInMemory();
		page.ensureInMemory();
		if(pageProcessor != null)
			pageProcessor.process(page);
		return loaded;
	}

	@Override
	public boolean isReady()
	{
		progress.start("Writing EPUB - " + file.getName());
		try(ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file)))
		{
			zip = out;
			// The mimetype must be the first entry; EPubChecker reports an error otherwise.
			writeMimetype();
			addEntry("META-INF/container.xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
				+ "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>").getBytes(StandardCharsets.UTF_8));
			// A false result ends the archive with only mimetype and container written.
			if(!configure())
				return false;
			// The content is written first, so the lists and manifest items it adds are there for
			// the steps after it.
			writeContent();
			for(String name : stylesheets)
			{
				writeText("OEBPS/" + name, name.equals(EBOOK_CSS) ? customCss : RS.String(name));
				addCss(name, name);
			}
			for(String name : scripts)
				writeResource(name, "application/javascript");
			// The navigation is taken after the content, so its links can point to the written
			// documents.
			updateNav();
			writeDocument("OEBPS/nav.xhtml", navigation(), "nav");
			// The package document goes last, once every manifest item, nav.xhtml included, has
			// been added.
			addEntry("OEBPS/content.opf", packageDocument().getBytes(StandardCharsets.UTF_8));
			zip.finish();
			progress.finish();
			return true;
		}
		catch(IOException | RuntimeException e)
		{
			// Failures in addEntry arrive here as IllegalStateException and are logged like I/O
			// errors; the archive written so far stays on disk.
			Log.warn(this, ".isReady - " + file + ": " + e);
			progress.finish();
			return false;
		}
		finally
		{
			zip = null;
		}
	}

	/** The mimetype entry, first and not compressed, as readers ask. */
	private void writeMimetype() throws IOException
	{
		byte[] data = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
		ZipEntry entry = new ZipEntry("mimetype");
		// A STORED entry needs its size and CRC set before putNextEntry, or ZipOutputStream
		// throws.
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(data.length);
		CRC32 crc = new CRC32();
		crc.update(data);
		entry.setCrc(crc.getValue());
		zip.putNextEntry(entry);
		zip.write(data);
		zip.closeEntry();
	}

	public void addEntry(String path, byte[] data)
	{
		try
		{
			zip.putNextEntry(new ZipEntry(path));
			// Null data writes an empty entry rather than failing.
			zip.write(data == null ? new byte[0] : data);
			zip.closeEntry();
		}
		catch(IOException e)
		{
			// The error is wrapped as unchecked so callers need no throws clause; isReady catches
			// it as a RuntimeException.
			throw new IllegalStateException(path + ": " + e, e);
		}
	}

	public void writeText(String path, String text)
	{
		addEntry(path, (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
	}

	/** Writes a content document and lists it in the manifest. */
	public void writeDocument(String path, XmlChild document, String... properties)
	{
		writeText(path, XmlWriter.toXml(document));
		String name = FileRef.baseName(path, true);
		DocumentList<String> all = new DocumentList<>(properties);
		if(svgFiles.contains(name))
			all.add("svg");
		// Only documents written without properties get "scripted", so nav.xhtml, written with
		// "nav", never gets it.
		if(!scripts.isEmpty() && properties.length == 0)
			all.add("scripted");
		addItem(path, "application/xhtml+xml", all.toArray(new String[0]));
	}

	public void writeImage(String path, ArgbBitmap image)
	{
		// The extension picks the format, so ".PNG" counts as PNG too. Anything else is written as
		// JPEG at jpegQuality.
		boolean png = path.toLowerCase().endsWith(".png");
		addEntry(path, image.withQuality(png ? -1 : props.jpegQuality()));
		addItem(path, png ? "image/png" : "image/jpeg");
	}

	/** Lists a style sheet written under OEBPS/ in the manifest. */
	public void addCss(String id, String href)
	{
		addItem("OEBPS/" + href, "text/css");
	}

	private void writeResource(String name, String mediaType)
	{
		addEntry("OEBPS/" + name, RS.bytes(name));
		addItem("OEBPS/" + name, mediaType);
	}

	public void addItem(String path, String mediaType, String... properties)
	{
		// The href drops everything up to the first slash: "OEBPS/text/p1.xhtml" becomes
		// "text/p1.xhtml", relative to content.opf. A path without a slash is kept whole.
		manifest.add(new String[]{path.substring(path.indexOf('/') + 1), mediaType, String.join(" ", properties)});
	}

	/** The navigation document: the table of contents, or the sections when there is none. */
	private NavDocument navigation()
	{
		NavDocument document = new NavDocument(ocd.metadata().dc(DC.title, ocd.fileName()));
		// A missing or empty table of contents lists every section file under its own name
		// instead.
		if(nav != null && nav.toc != null && !nav.toc.children().isEmpty())
			addItems(document.toc.list, nav.toc);
		else
			for(String section : sectionFiles)
				document.toc.list.addLinkItem(section + ".xhtml", section);
		return document;
	}

	private void addItems(NavList list, OCDNavItem parent)
	{
		for(OCDNavItem child : parent.children())
		{
			NavItem item = list.addItem();
			if(child.hasLink())
				item.addLink(child.link, child.text);
			else
				item.addSpan(child.text);
			// Only items with children get a nested list, so no empty lists are written.
			if(!child.children().isEmpty())
				addItems(item.addList(), child);
		}
	}

	private String packageDocument()
	{
		// The document's Dublin Core elements and their refinements; the identifier, title and
		// language an EPUB needs are made only where the document has none.
		OCDMetadata meta = ocd.metadata();
		DCElement uid = null;
		// The first identifier with a value becomes the unique identifier; empty ones are skipped
		// because they are never written.
		for(DCElement e : meta.elements())
			if(uid == null && e.tag.equals(DC.identifier.nsName()) && !e.value.isEmpty())
				uid = e;
		// The element's own id is used when it has one. Otherwise "uid" is used, set on the found
		// element or on the generated identifier.
		String uidId = uid == null || id(uid) == null ? "uid" : id(uid);
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		b.append("<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"").append(attribute(uidId)).append("\">\n<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:opf=\"http://www.idpf.org/2007/opf\">\n");
		if(uid == null)
			b.append("<dc:identifier id=\"uid\">urn:uuid:").append(UUID.nameUUIDFromBytes(ocd.fileName().getBytes(StandardCharsets.UTF_8))).append("</dc:identifier>\n");
		if(meta.value(DC.title, "").isEmpty())
			b.append("<dc:title>").append(XmlText.escape(ocd.fileName())).append("</dc:title>\n");
		if(meta.value(DC.language, "").isEmpty())
			b.append("<dc:language>en</dc:language>\n");
		for(DCElement e : meta.elements())
			if(!e.value.isEmpty())
			{
				b.append('<').append(e.tag);
				// An element keeps its own id. The chosen identifier without any id gets uidId to
				// match unique-identifier. One whose id is only in its props gets it through the
				// props loop below.
				if(e.id != null || e == uid && id(e) == null)
					b.append(" id=\"").append(attribute(e == uid ? uidId : e.id)).append('"');
				for(String key : e.props().keys())
					b.append(' ').append(key).append("=\"").append(attribute(e.props().get(key))).append('"');
				b.append('>').append(XmlText.escape(e.value)).append("</").append(e.tag).append(">\n");
			}
		// Instant.toString is ISO-8601 in UTC. The fraction of a second is removed, leaving whole
		// seconds and the trailing Z.
		b.append("<meta property=\"dcterms:modified\">").append(java.time.Instant.now().toString().replaceAll("\\.\\d+", "")).append("</meta>\n");
		if(props.is("layout", "pre-paginated"))
			b.append("<meta property=\"rendition:layout\">pre-paginated</meta>\n");
		b.append("</metadata>\n<manifest>\n");
		for(int i = 0; i < manifest.size(); i++)
		{
			String[] item = manifest.get(i);
			// The ids i0, i1, … follow the order the items were added; the spine refers to the
			// items by them.
			b.append("<item id=\"i").append(i).append("\" href=\"").append(XmlText.escape(item[0])).append("\" media-type=\"").append(item[1]).append('"');
			if(!item[2].isEmpty())
				b.append(" properties=\"").append(item[2]).append('"');
			b.append("/>\n");
		}
		b.append("</manifest>\n<spine>\n");
		// The spine follows sectionFiles. A section with no manifest item is left out, and one
		// listed twice in the manifest is referenced twice.
		for(String section : sectionFiles)
			for(int i = 0; i < manifest.size(); i++)
				if(manifest.get(i)[0].equals(section + ".xhtml"))
					b.append("<itemref idref=\"i").append(i).append("\"/>\n");
		return b.append("</spine>\n</package>\n").toString();
	}

	/** The id of a metadata element, read from its file or given as an attribute. */
	private static String id(DCElement e)
	{
		return e.id != null ? e.id : e.props().get("id");
	}

	private static String attribute(String value)
	{
		// Double quotes are also escaped, since every value goes inside a double-quoted attribute.
		return XmlText.escape(value).replace("\"", "&quot;");
	}
}
