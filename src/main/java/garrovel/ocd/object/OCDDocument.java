package garrovel.ocd.object;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.OCD;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.addons.OCDAddon;
import garrovel.ocd.object.document.OCDManifest;
import garrovel.ocd.object.document.OCDMetadata;
import garrovel.ocd.object.font.SVGFont;
import garrovel.ocd.object.nav.OCDNavigation;

import unnamed.FileRef;

/**
 * An OCD document. The file is a zip archive, or a folder laid out the same way:
 * <pre>
 * mimetype           application/x-ocd (first, stored)
 * pages/NAME.xml     one XML entry a page: its clips, content and annotations
 * fonts/NAME.svg     the SVG fonts the texts are set in
 * images/NAME        the bitmaps the pages show (png, jpg)
 * thumbs/NAME.jpg    page thumbnails
 * addons/NAME        extra parts, such as the style model insight-model.xml
 * metadata.xml       Dublin Core metadata
 * styles.css         style sheet of the style classes
 * nav.xml            table of contents and bookmarks
 * ocd.xml            the document: version, dpi, properties and the list of the parts above,
 *                    pages in their order with their size
 * manifest.xml       every entry with its media type
 * </pre>
 * Pages are read when first needed; fonts when the document opens.
 */
public class OCDDocument extends OCDNode implements Iterable<OCDPage>
{
	public static final String TAG = "ocd";
	public static final String ENTRY = "ocd.xml";

	public final Pages pageHandler = new Pages();
	public final Fonts fontHandler = new Fonts();
	public final Images imageHandler = new Images("images/");
	public final Images thumbHandler = new Images("thumbs/");
	public final Addons addonHandler = new Addons();
	public OCD.ViewProps viewProps = new OCD.ViewProps();

	protected File file;
	public float dpi = 72;
	/** The name of the view box the pages are shown in. */
	public String viewBox = "ViewBox";
	protected OCDMetadata metadata;
	protected OCDNavigation nav;
	protected OCDManifest manifest;
	protected OCDAddon styles;
	private ZipFile zip;

	public OCDDocument()
	{
		super(TAG, null);
	}

	/** Opens the file of this path, a backslash taken as a slash as FileRef takes it. */
	public OCDDocument(String path)
	{
		this(FileRef.of(path));
	}

	/**
	 * Opens the file; a missing or unreadable file gives an empty document, which is logged.
	 */
	public OCDDocument(File file)
	{
		this();
		this.file = file;
		// Load is only tried on an existing file; a missing one gives an empty document with no
		// warning.
		if (file.exists() && !load())
			Log.warn(this, ".load - not an OCD file: " + file);
	}

	public static OCDDocument Load(File file)
	{
		return new OCDDocument(file);
	}

	/** The document of the file, null when the file is missing or is not an OCD file. */
	public static OCDDocument open(File file)
	{
		// Unlike the constructor, failure gives null rather than an empty document.
		if (file == null || !file.exists()) return null;
		OCDDocument doc = new OCDDocument();
		doc.file = file;
		return doc.load() ? doc : null;
	}

	@Override
	public OCDDocument document()
	{
		return this;
	}

	// ---- file ----

	public FileRef file()
	{
		return file == null ? null : FileRef.wrap(file);
	}

	public String filePath()
	{
		return file == null ? null : file.getPath();
	}

	public String fileName()
	{
		return file == null ? "noname.ocd" : file.getName();
	}

	/** The folder of the file, null when the document has none. */
	public FileRef fileDirectory()
	{
		return file == null ? null : FileRef.wrap(file.getAbsoluteFile().getParentFile());
	}

	/** Points the document at the file it was written to, from which its pages read again. */
	public void setFile(File file)
	{
		// The open archive is let go first; otherwise later reads would still come from the old
		// file.
		close();
		this.file = file;
	}

	private boolean load()
	{
		try
		{
			InputStream in = openEntry(ENTRY);
			if (in == null)
			{
				// openEntry has already tried to open the archive, so zip is set when the file is
				// a readable zip; only then, or for a folder, are the entries scanned.
				if (file.isDirectory() || zip != null) return scan();
				return false;
			}
			boolean ok;
			try
			{
				ok = readNode(in);
			}
			finally
			{
				close(in);
			}
			// Metadata is read from its own entry only when ocd.xml left none; navigation is
			// always read.
			if (ok && metadata == null) readPart(metadata());
			if (ok) readPart(nav());
			return ok;
		}
		catch (RuntimeException e)
		{
			Log.warn(this, ".load - " + file + ": " + e);
			return false;
		}
	}

	/** Without ocd.xml, the entries found under pages/, fonts/... are taken in name order. */
	private boolean scan()
	{
		List<String> names = entryNames();
		// Plain string order: pages/p10.xml comes before pages/p2.xml.
		java.util.Collections.sort(names);
		for (String n : names)
		{
			// substring(7) drops "images/", "thumbs/" or "addons/", each seven characters long.
			if (n.startsWith("pages/") && n.endsWith(".xml")) pageHandler.add(new OCDPage(this, n));
			else if (n.startsWith("fonts/")) fontHandler.read(n);
			else if (n.startsWith("images/")) imageHandler.add(new OCDImageEntry(imageHandler, null, n.substring(7)));
			else if (n.startsWith("thumbs/")) thumbHandler.add(new OCDImageEntry(thumbHandler, null, n.substring(7)));
			else if (n.startsWith("addons/")) addonHandler.map.put(n.substring(7), new OCDAddon(this, n.substring(7)));
		}
		readPart(metadata());
		readPart(nav());
		// True for any entry at all, even when none is a page.
		return !names.isEmpty();
	}

	private void readPart(OCDNode part)
	{
		// Only metadata or navigation are passed here; any other part would be read from the
		// navigation entry.
		String path = part instanceof OCDMetadata ? OCDMetadata.ENTRY : OCDNavigation.ENTRY;
		InputStream in = openEntry(path);
		if (in != null) try
		{
			part.readNode(in);
		}
		finally
		{
			close(in);
		}
	}

	/** The names of the entries of the file. */
	public List<String> entryNames()
	{
		List<String> names = new ArrayList<>();
		// Folders are listed with "/" separators, so names match the archive layout.
		if (file != null && file.isDirectory())
			list(file, "", names);
		else if (zip() != null)
			for (Iterator<? extends ZipEntry> it = zip.entries().asIterator(); it.hasNext(); )
			{
				ZipEntry e = it.next();
				// Directory entries are skipped, as folders are in the folder layout.
				if (!e.isDirectory()) names.add(e.getName());
			}
		return names;
	}

	private static void list(File dir, String prefix, List<String> names)
	{
		File[] files = dir.listFiles();
		if (files != null) for (File f : files)
		{
			if (f.isDirectory()) list(f, prefix + f.getName() + "/", names);
			else names.add(prefix + f.getName());
		}
	}

	private ZipFile zip()
	{
		// The archive is opened once and kept until close(); a failure gives null and is tried
		// again on the next call.
		if (zip == null && file != null && file.isFile())
		{
			try
			{
				zip = new ZipFile(file);
			}
			catch (IOException e)
			{
				return null;
			}
		}
		return zip;
	}

	/** The stream of an entry of the file, null when there is none. */
	public InputStream openEntry(String path)
	{
		try
		{
			// An I/O error gives null, the same as a missing entry; the caller must close the
			// stream.
			if (file == null || path == null) return null;
			if (file.isDirectory())
			{
				File f = new File(file, path);
				return f.isFile() ? new FileInputStream(f) : null;
			}
			ZipFile z = zip();
			ZipEntry e = z == null ? null : z.getEntry(path);
			return e == null ? null : z.getInputStream(e);
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public byte[] readEntry(String path)
	{
		InputStream in = openEntry(path);
		if (in == null) return null;
		try
		{
			return in.readAllBytes();
		}
		catch (IOException e)
		{
			return null;
		}
		finally
		{
			close(in);
		}
	}

	static void close(Closeable c)
	{
		try
		{
			if (c != null) c.close();
		}
		catch (IOException e)
		{
			// nothing left to do with it
		}
	}

	/** Lets go of the file; pages read from it again when needed. */
	public void close()
	{
		// A folder holds nothing open; only the archive is closed.
		close(zip);
		zip = null;
	}

	/** Writes the document back to its file. */
	public void rewrite()
	{
		new OCDWriter(this, file).write();
	}

	public void freeFromMemory(boolean force)
	{
		for (OCDPage p : pageHandler) p.freeFromMemory(force);
	}

	// ---- pages ----

	@Override
	public Iterator<OCDPage> iterator()
	{
		return pageHandler.iterator();
	}

	public Pages pages()
	{
		return pageHandler;
	}

	public OCDPage firstPage() { return pageHandler.firstPage(); }

	public int nbOfPages()
	{
		return pageHandler.nbOfPages();
	}

	/** The page of that number, from 1; null out of range. */
	public OCDPage getPage(int number)
	{
		return pageHandler.getPage(number);
	}

	public OCDPage page(int number)
	{
		return getPage(number);
	}

	/** The first page. */
	public OCDPage page()
	{
		return getPage(1);
	}

	/** A new page, in memory, whose entry is named after the path given. */
	public OCDPage addPage(String name)
	{
		return pageHandler.addEntry(name);
	}

	/** A new page of that size, at the number given (from 1), or last. */
	public OCDPage addPage(String name, int number, double width, double height)
	{
		OCDPage p = new OCDPage(this, pageHandler.path(name));
		p.setInMemory(true);
		p.setSize(width, height);
		// The number is clamped: 0 or less puts the page first, past the end appends it; with 3
		// pages, number 9 gives index 3, last.
		pageHandler.pages.add(Math.max(0, Math.min(number - 1, pageHandler.pages.size())), p);
		return p;
	}

	// ---- parts ----

	public float dpi()
	{
		return dpi;
	}

	public void setDpi(float dpi)
	{
		this.dpi = dpi;
	}

	public OCDMetadata metadata()
	{
		if (metadata == null) metadata = new OCDMetadata(this);
		return metadata;
	}

	public OCDNavigation nav()
	{
		if (nav == null) nav = new OCDNavigation(this);
		return nav;
	}

	public OCDManifest manifest()
	{
		if (manifest == null) manifest = new OCDManifest(this);
		return manifest;
	}

	/** The style sheet of the style classes, styles.css. */
	public OCDAddon styles()
	{
		if (styles == null)
		{
			styles = new OCDAddon(this, "styles.css");
			styles.entryPath = "styles.css";
			byte[] css = readEntry(styles.entryPath);
			// A missing styles.css gives empty data, never null.
			styles.setData(css == null ? new byte[0] : css);
		}
		return styles;
	}

	/**
	 * Makes sure the document holds a font of that name with the glyphs of the text, taken from
	 * the system fonts where it lacks them; gives the name to set the text in.
	 */
	public String needFont(String fontname, String text)
	{
		// A null or empty name falls back to "Times", which is then the name returned.
		String name = fontname == null || fontname.isEmpty() ? "Times" : fontname;
		SVGFont font = fontHandler.get(name);
		if (font == null)
		{
			font = SVGFont.system(name).subset(text);
			fontHandler.add(font);
		}
		else font.complete(text);
		return name;
	}

	// ---- XML of ocd.xml ----

	@Override
	public Collection<? extends OCDNode> children()
	{
		List<OCDNode> l = new ArrayList<>();
		for (OCDPage p : pageHandler)
		{
			// The page size goes into its reference and is read back by endChild; the order
			// written is pages, fonts, images, thumbs, addons.
			OCDNode n = ref("page", p.entryPath);
			n.props().put("width", num(p.width));
			n.props().put("height", num(p.height));
			l.add(n);
		}
		for (SVGFont f : fontHandler) l.add(ref("font", f.entryPath));
		for (OCDImageEntry e : imageHandler) l.add(ref("image", e.entryPath()));
		for (OCDImageEntry e : thumbHandler) l.add(ref("thumb", e.entryPath()));
		for (OCDAddon a : addonHandler) l.add(ref("addon", a.entryPath));
		return l;
	}

	private OCDNode ref(String tag, String href)
	{
		OCDNode n = new OCDNode(tag, this);
		n.props().put("href", href);
		return n;
	}

	@Override
	public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		writer.writeAttribute("version", OCD.VERSION.version());
		writer.writeAttribute("dpi", num(dpi));
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		// The version read is dropped; writing always gives the current one.
		take("version");
		// A missing dpi reads as 72.
		dpi = take("dpi", 72);
	}

	@Override
	public XmlChild newChild(XmlReader reader)
	{
		return new OCDNode(reader.tag(), this);
	}

	@Override
	public void endChild(XmlChild child)
	{
		if (child == null) return;
		OCDNode n = (OCDNode) child;
		String href = n.props().get("href");
		// References without href are ignored.
		if (href == null) return;
		switch (n.tag)
		{
			case "page":
				OCDPage p = new OCDPage(this, href);
				// A missing size reads as 0 by 0.
				p.setSize(toFloat(n.props().get("width"), 0), toFloat(n.props().get("height"), 0));
				pageHandler.add(p);
				break;
			case "font": fontHandler.read(href); break;
			// The href must start with the folder: "images/a.png" keeps "a.png"; a shorter href
			// throws.
			case "image": imageHandler.add(new OCDImageEntry(imageHandler, null, href.substring(imageHandler.folder.length()))); break;
			case "thumb": thumbHandler.add(new OCDImageEntry(thumbHandler, null, href.substring(thumbHandler.folder.length()))); break;
			// Addons are keyed by file name alone, the folder dropped.
			case "addon": addonHandler.map.put(FileRef.nameOf(href), new OCDAddon(this, FileRef.nameOf(href))); break;
			default: break;
		}
	}

	@Override
	public String sticker()
	{
		return "OCDDocument[" + fileName() + ", " + nbOfPages() + " pages]";
	}

	// ---- handlers ----

	/** The pages, in order. */
	public class Pages implements Iterable<OCDPage>
	{
		final DocumentList<OCDPage> pages = new DocumentList<>();

		String path(String name)
		{
			String n = FileRef.nameOf(name);
			// The extension test ignores case: "Cover.XML" stays as it is, "p1" becomes
			// "pages/p1.xml".
			return "pages/" + (n.toLowerCase().endsWith(".xml") ? n : n + ".xml");
		}

		void add(OCDPage page)
		{
			page.setParent(OCDDocument.this);
			pages.add(page);
		}

		/** A new page in memory, its id the name without extension. */
		public OCDPage addEntry(String name)
		{
			OCDPage p = new OCDPage(OCDDocument.this, path(name));
			String id = FileRef.nameOf(p.entryPath);
			// Drops the last four characters, the extension: "pages/Cover.XML" gives the id
			// "Cover".
			p.setID(id.substring(0, id.length() - 4));
			p.setInMemory(true);
			add(p);
			return p;
		}

		public int nbOfPages() { return pages.size(); }
		public int indexOf(OCDPage p) { return pages.indexOf(p); }
		public OCDPage firstPage() { return getPage(1); }
		public OCDPage[] array() { return pages.toArray(new OCDPage[0]); }

		public OCDPage getPage(int number)
		{
			// Numbers start at 1.
			return number >= 1 && number <= pages.size() ? pages.get(number - 1) : null;
		}

		public DocumentList<String> filenames()
		{
			DocumentList<String> l = new DocumentList<>();
			for (OCDPage p : pages) l.add(p.entryFilename());
			return l;
		}

		/** The pages of a range such as "1-3, 5, 8-"; all pages for an empty range. */
		public OCDPage[] ranges(String ranges)
		{
			if (ranges == null || ranges.trim().isEmpty()) return array();
			List<OCDPage> l = new ArrayList<>();
			// Commas, semicolons and spaces all split, so a dash must touch its numbers: a lone
			// "-" means every page.
			for (String r : ranges.split("[,;\\s]+"))
			{
				if (r.isEmpty()) continue;
				int dash = r.indexOf('-');
				try
				{
					// "-3" is 1 to 3, "8-" is 8 to the last page, "5" is 5 alone; a reversed range
					// such as "5-3" gives nothing.
					int a = dash == 0 ? 1 : Integer.parseInt(dash < 0 ? r : r.substring(0, dash));
					int b = dash < 0 ? a : dash == r.length() - 1 ? pages.size() : Integer.parseInt(r.substring(dash + 1));
					// Numbers past the last page are skipped; overlapping ranges list a page
					// twice.
					for (int i = a; i <= b; i++) if (getPage(i) != null) l.add(getPage(i));
				}
				catch (NumberFormatException e)
				{
					Log.warn(OCDDocument.this, ".ranges - not a range: " + r);
				}
			}
			return l.toArray(new OCDPage[0]);
		}

		@Override
		public Iterator<OCDPage> iterator() { return pages.iterator(); }
	}

	/** The fonts, by font name. */
	public class Fonts implements Iterable<SVGFont>
	{
		final Map<String, SVGFont> fonts = new LinkedHashMap<>();

		public void add(SVGFont font)
		{
			font.setParent(OCDDocument.this);
			// A font with a name already there replaces it and keeps its place in the order.
			fonts.put(font.fontname(), font);
		}

		public SVGFont get(String fontname) { return fontname == null ? null : fonts.get(fontname); }
		public Map<String, SVGFont> map() { return fonts; }

		void read(String path)
		{
			InputStream in = openEntry(path);
			if (in == null) return;
			SVGFont f = new SVGFont(OCDDocument.this);
			try
			{
				f.readNode(in);
			}
			finally
			{
				close(in);
			}
			// Set after reading, so the font keeps the entry it came from.
			f.entryPath = path;
			add(f);
		}

		@Override
		public Iterator<SVGFont> iterator() { return new ArrayList<>(fonts.values()).iterator(); }
	}

	/** Image entries, by name, under a folder of the archive. */
	public class Images implements Iterable<OCDImageEntry>
	{
		final String folder;
		final Map<String, OCDImageEntry> entries = new LinkedHashMap<>();

		Images(String folder)
		{
			this.folder = folder;
		}

		public OCDDocument document() { return OCDDocument.this; }
		public OCDImageEntry get(String name) { return name == null ? null : entries.get(name); }
		public void remove(String name) { entries.remove(name); }

		public OCDImageEntry add(OCDImageEntry entry)
		{
			// An entry with a name already there replaces the old one.
			entries.put(entry.name, entry);
			return entry;
		}

		public OCDImageEntry addEntry(byte[] data, String name)
		{
			return add(new OCDImageEntry(this, data, name));
		}

		/** Keeps the pixels of the image under its file name. */
		public OCDImageEntry addEntry(OCDImage image)
		{
			return add(new OCDImageEntry(this, image));
		}

		byte[] read(String name)
		{
			return readEntry(folder + name);
		}

		@Override
		public Iterator<OCDImageEntry> iterator() { return new ArrayList<>(entries.values()).iterator(); }
	}

	/** The addons, by name. */
	public class Addons implements Iterable<OCDAddon>
	{
		final Map<String, OCDAddon> map = new LinkedHashMap<>();

		/** Keeps the addon under the name, replacing the one there was; gives the addon. */
		public OCDAddon addAddon(String name, OCDAddon addon)
		{
			if (addon == null) return null;
			// The addon's name, entry and document are overwritten to match where it is kept.
			addon.name = name;
			addon.entryPath = "addons/" + name;
			addon.setDocument(OCDDocument.this);
			map.put(name, addon);
			return addon;
		}

		public OCDAddon get(String name)
		{
			return map.get(name);
		}

		@Override
		public Iterator<OCDAddon> iterator() { return new ArrayList<>(map.values()).iterator(); }
	}
}
