package garrovel.ocd.format.writer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import garrovel.common.Log;
import garrovel.common.interfaces.Progressable;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.interfaces.OCDPageProcessor;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImageEntry;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.addons.OCDAddon;
import garrovel.ocd.object.addons.OCDAddonXml;
import garrovel.ocd.object.document.OCDManifest;
import garrovel.ocd.object.document.OCDMetadata;
import garrovel.ocd.object.font.SVGFont;
import garrovel.ocd.object.nav.OCDNavigation;

import unnamed.DocumentElement;
import unnamed.FileRef;

/**
 * Writes an OCD file, a zip archive laid out as OCDDocument tells. Converters stream the entries
 * one by one (writeHeader, writeEntry..., close); write() writes a whole document, passing each
 * page through process() first. The file is made under a temporary name and takes its place at
 * close, so a document can be written over the file it is read from; its own folder takes the
 * entries as files, another folder a new document of its own.
 */
public class OCDWriter implements OCDPageProcessor, Progressable
{
	public static final String MIMETYPE = "application/x-ocd";

	protected final OCDDocument document;
	protected final File file;
	protected OCDPageProcessor processor;
	protected DocumentElement progressor;

	/**
	 * The archive is written here, in the target's folder, and takes the target's place at close.
	 */
	private File temp;
	private ZipOutputStream zip;
	/**
	 * Entry names already put. A later entry of the same name is skipped, so the first data for a
	 * path wins.
	 */
	private final Set<String> written = new HashSet<>();
	private boolean clean = false, canceled = false;
	private float progress = 0;
	private String description = "";

	/** With a null file, the document is written over its own file. */
	public OCDWriter(OCDDocument document, File file)
	{
		this.document = document;
		// A null file means the document's own path.
		this.file = file != null ? file : new File(document.filePath());
	}

	/** With true the file is made at once. */
	public OCDWriter(OCDDocument document, File file, boolean create)
	{
		this(document, file);
		if (create) create();
	}

	public OCDWriter processor(OCDPageProcessor processor)
	{
		this.processor = processor;
		return this;
	}

	public OCDWriter progressor(DocumentElement progressor)
	{
		this.progressor = progressor;
		return this;
	}

	/** Leaves out the entries of the former file that the document does not know. */
	public OCDWriter clean()
	{
		clean = true;
		return this;
	}

	/** Stops the writing at the next page; the file is left as it was. */
	public void cancel()
	{
		canceled = true;
	}

	/** Opens the file for writing. */
	public OCDWriter create()
	{
		// Only the first call opens; later calls, including those from put(), reuse the stream.
		if (zip == null)
		{
			try
			{
				File dir = file.getAbsoluteFile().getParentFile();
				if (dir != null) dir.mkdirs();
				temp = File.createTempFile("ocd-", ".tmp", dir);
				zip = new ZipOutputStream(Files.newOutputStream(temp.toPath()));
			}
			catch (IOException e)
			{
				throw new IllegalStateException("cannot write " + file + ": " + e, e);
			}
		}
		return this;
	}

	/** Writes the mimetype entry, first and stored, that tells the kind of the file. */
	public void writeHeader()
	{
		create();
		byte[] b = MIMETYPE.getBytes(StandardCharsets.US_ASCII);
		ZipEntry e = new ZipEntry("mimetype");
		// The mimetype entry is stored uncompressed. ZipOutputStream needs the size and CRC of a
		// STORED entry before putNextEntry. It is first only if called before any other entry.
		e.setMethod(ZipEntry.STORED);
		e.setSize(b.length);
		CRC32 crc = new CRC32();
		crc.update(b);
		e.setCrc(crc.getValue());
		put(e, b);
	}

	// ---- entries ----

	/** Writes the page with its images. */
	public void writeEntry(OCDPage page)
	{
		writeEntry(page, true);
	}

	/** Writes the page; with true its images are written too. */
	public void writeEntry(OCDPage page, boolean withImages)
	{
		// The page is loaded to be serialized, and the CRC of its XML is recorded on the page in
		// hex.
		page.ensureInMemory();
		page.written(Long.toHexString(writeXml(page.entryPath, page)));
		if (withImages)
			for (garrovel.ocd.object.OCDImage image : page.images())
				writeEntry(new OCDImageEntry(document.imageHandler, image));
	}

	public void writeEntry(SVGFont font)
	{
		writeXml(font.entryPath, font);
	}

	public void writeEntry(OCDImageEntry entry)
	{
		byte[] data = entry.data();
		// An entry without data is neither registered with its handler nor written.
		if (data == null) return;
		entry.handler().add(entry);
		writeBytes(entry.entryPath(), data);
	}

	public void writeEntry(OCDAddon addon)
	{
		if (addon == null) return;
		if (addon instanceof OCDAddonXml) writeXml(addon.entryPath, (OCDAddonXml) addon);
		else if (addon.data() != null) writeBytes(addon.entryPath, addon.data());
	}

	public void writeEntry(OCDMetadata metadata)
	{
		writeXml(OCDMetadata.ENTRY, metadata);
	}

	public void writeEntry(OCDNavigation nav)
	{
		writeXml(OCDNavigation.ENTRY, nav);
	}

	public void writeEntry(OCDManifest manifest)
	{
		// Lists only what was written so far, so it must come after every other entry. It does not
		// list itself.
		for (String name : written) manifest.add(name);
		writeXml(OCDManifest.ENTRY, manifest);
	}

	/** Writes ocd.xml, the list of the pages, fonts, images and addons of the document. */
	public void writeEntry(OCDDocument document)
	{
		writeXml(OCDDocument.ENTRY, document);
	}

	private long writeXml(String path, XmlChild node)
	{
		try
		{
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			// Nodes serialize themselves. Other children go through an XmlWriter with a header,
			// flushed so that out holds every byte before it is read.
			if (node instanceof OCDNode) ((OCDNode) node).writeNode(out);
			else
			{
				BufferedWriter w = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
				XmlWriter xml = new XmlWriter(w, 1, true);
				xml.setHeader(true);
				xml.write(node);
				xml.end();
				w.flush();
			}
			return writeBytes(path, out.toByteArray());
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cannot write " + path + ": " + e, e);
		}
	}

	private long writeBytes(String path, byte[] data)
	{
		CRC32 crc = new CRC32();
		crc.update(data);
		put(new ZipEntry(path), data);
		// The CRC of the data given, returned even when put() skipped a duplicate name.
		return crc.getValue();
	}

	private void put(ZipEntry entry, byte[] data)
	{
		create();
		// A name already written is skipped without error, keeping the first data.
		if (!written.add(entry.getName())) return;
		try
		{
			zip.putNextEntry(entry);
			zip.write(data);
			zip.closeEntry();
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cannot write " + entry.getName() + ": " + e, e);
		}
	}

	// ---- whole document ----

	/** Called on each page before write() writes it; false leaves the page out. */
	@Override
	public boolean process(OCDPage page)
	{
		return processor == null || processor.process(page);
	}

	/** Called on each page once write() has written it. */
	public void pageWritten(OCDPage page)
	{
	}

	/**
	 * Writes the whole document: its pages, passed through process(), then its images, fonts,
	 * addons, metadata, styles, navigation, ocd.xml and the manifest.
	 */
	public void write()
	{
		writeHeader();
		// n only feeds the progress text and fraction; an empty document divides by 1, not 0.
		int n = document.nbOfPages(), i = 0;
		for (OCDPage page : document.pageHandler.array())
		{
			// Cancel is checked between pages only, so a page already under way is finished.
			if (canceled) break;
			// Pages loaded only for writing are freed again; pages the caller had open stay open.
			boolean was = page.isInMemory();
			page.ensureInMemory();
			description = "Writing page " + (++i) + " of " + n;
			// Images are left out here and written once below, from the image handler.
			if (process(page)) writeEntry(page, false);
			// Called for pages that process() left out as well.
			pageWritten(page);
			if (!was && page.isInMemory()) page.freeFromMemory();
			progress = i / (float) Math.max(1, n);
			if (progressor != null) progressor.progress(this);
		}
		// A canceled write deletes the temporary file; the target is left untouched.
		if (canceled)
		{
			close(false);
			return;
		}
		for (OCDImageEntry e : document.imageHandler) writeEntry(e);
		for (OCDImageEntry e : document.thumbHandler) writeEntry(e);
		for (SVGFont f : document.fontHandler) writeEntry(f);
		for (OCDAddon a : document.addonHandler) writeEntry(a);
		writeEntry(document.metadata());
		writeEntry(document.styles());
		writeEntry(document.nav());
		// Unless cleaning, entries of the former file that nothing above wrote are copied over.
		// ocd.xml and the manifest are skipped because they are written fresh next.
		if (!clean)
			for (String name : document.entryNames())
				if (!written.contains(name) && !name.equals(OCDDocument.ENTRY) && !name.equals(OCDManifest.ENTRY))
				{
					byte[] b = document.readEntry(name);
					if (b != null) writeBytes(name, b);
				}
		// ocd.xml, then the manifest, come last so the manifest lists every entry.
		writeEntry(document);
		writeEntry(document.manifest());
		close(true);
	}

	public void close()
	{
		close(true);
	}

	/**
	 * Ends the file; with true it takes the place of the target file and the document reads its
	 * pages from it from now on, with false the file is dropped.
	 */
	public void close(boolean keep)
	{
		// A second close, or one before create, does nothing.
		if (zip == null) return;
		try
		{
			zip.close();
		}
		catch (IOException e)
		{
			// If closing the zip fails, the file may be broken, so it is dropped rather than kept.
			keep = false;
			Log.warn(this, ".close - " + e);
		}
		zip = null;
		try
		{
			// A cancel also drops the file, even when keep is true.
			if (keep && !canceled)
			{
				// The document lets go of its file before the move, since the move may replace the
				// very file it reads from.
				document.close();
				File target = target();
				if (target.isDirectory()) unzip(temp, target);
				else Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				document.setFile(target);
			}
			else Files.deleteIfExists(temp.toPath());
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cannot write " + file + ": " + e, e);
		}
		// Progress reaches 1 whether the file is kept or dropped; progressState tells the two
		// apart only by canceled.
		progress = 1;
	}

	/**
	 * The document's own folder takes the entries again; another folder gets a new document in it,
	 * named after the document's file or else its first page, numbered where that name is taken.
	 */
	private File target() throws IOException
	{
		String own = document.filePath();
		// A plain file target, or the document's own folder, is written in place.
		if (!file.isDirectory() || own != null && new File(own).exists() && Files.isSameFile(new File(own).toPath(), file.toPath())) return file;
		String name = own != null ? FileRef.baseName(own) : document.nbOfPages() > 0 ? FileRef.baseName(document.firstPage().entryPath) : "noname";
		File f = new File(file, name + ".ocd");
		// Another folder gets name.ocd, then name-2.ocd, name-3.ocd, and so on while those exist.
		for (int n = 2; f.exists(); n++) f = new File(file, name + "-" + n + ".ocd");
		return f;
	}

	/** The document's own folder takes the entries as files under their paths, as an OCD folder holds them. */
	private static void unzip(File zipFile, File dir) throws IOException
	{
		try (ZipFile z = new ZipFile(zipFile))
		{
			for (ZipEntry e : java.util.Collections.list(z.entries()))
			{
				File f = new File(dir, e.getName());
				// Makes the parent folders for nested entry names.
				f.getParentFile().mkdirs();
				try (InputStream in = z.getInputStream(e))
				{
					Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		// The temporary zip is removed once all its entries are out.
		Files.delete(zipFile.toPath());
	}

	// ---- progress ----

	@Override
	public float progress()
	{
		return progress;
	}

	@Override
	public String progressDescription()
	{
		return description;
	}

	@Override
	public String progressName()
	{
		return "OCD " + file.getName();
	}

	@Override
	public int progressState()
	{
		// -1 when canceled, 1 when done, 0 while under way.
		return canceled ? -1 : progress >= 1 ? 1 : 0;
	}
}
