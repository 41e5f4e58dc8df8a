/*
 * Represents an OmniPage document as an array of pages, loaded either from a single XML file or
 * from a directory, .zip or .alto archive. In the archive case, an XML entry fills the pages and
 * scan image entries go to the imager. The archive is opened lazily from filePath on first use and
 * cached in zipFile until close() releases it, so load() must set filePath before any archive
 * access. Pages are iterated in array order, and writing is handed to OmniWriter.
 */
package garrovel.format.ocr.omnipage.object;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;

import garrovel.common.Documented;
import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.StringFilter;
import garrovel.common.Decimals;
import garrovel.format.ocr.omnipage.OmniTreeViewer;
import garrovel.format.ocr.omnipage.OmniWriter;
import garrovel.format.ocr.omnipage.WriteTracker;
import garrovel.format.ocr.omnipage.object.handlers.OmniImager;

import unnamed.FileChooser;
import unnamed.XmlTreeModel;
import unnamed.Archive;
import unnamed.ArchiveFile;
import unnamed.FileRef;

public class OmniDocument extends OmniEntry implements Iterable<OmniPage> {

	/* Zip Archive entries (page image entries are handled by the imager) */
	public String                IMAGES_DIR = "scan/"; // default sub-directory in Zip archive for scan images
	public StringFilter          ids        = new StringFilter();
	public OmniImager            imager     = new OmniImager(this);
	/* XML schema information */
	@Documented public String    xmlns      = "http://www.scansoft.com/omnipage/xml/ssdoc-schema3.xsd";
	@Documented(path = "xmlns") public String xsi      = "http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * Starts empty, so nbOfPages() is 0 and load() accepts the first XML entry it meets.
	 */
	@Documented public OmniPage[] page       = new OmniPage[0];
	/* Cached Zip archive (kept open until close() is called) */
	protected Archive zipFile;
	/* Current file path reference */
	protected String             filePath;


	public OmniDocument() {super("document", null);}

	public OmniDocument( String path, boolean load) {this(new File(path), load);}

	public OmniDocument( File file, boolean load) {
		this();
		if (load)
			load(file);
	}

	// --- Document Structure ---
	@Override public OmniDocument document() {return this;}

	public void propagateRuns(){
		for ( OmniPage page : this )
			page.body.propagateRuns();
	}

	// --- File Management ---

	public synchronized Archive zipFile() {
		// If opening fails the field stays null, so each later call retries the open and logs
		// again.
		if (zipFile == null)
			if ((zipFile = Archive.open(filePath)) == null)
				Log.debug(this, ".zipFile - file not found: "+filePath);
		return zipFile;
	}

	/**
	 * Returns null when the archive cannot be opened; otherwise the archive's own lookup decides.
	 */
	public ArchiveFile zipEntry( String entry) {
		Archive zip = zipFile();
		return null == zip ? null : zip.getEntry(entry);
	}

	public synchronized ItemList<String> zipPaths() {return zipFile().entryNames();}

	/**
	 * Clearing the field lets the next zipFile() call reopen the archive from filePath.
	 */
	public synchronized void close() {
		if (zipFile != null)
			zipFile.close();
		zipFile = null;
	}

	public synchronized void dispose() {close();}

	// --- Getters/Setters ---

	public int nbOfPages() {return page.length;}

	public FileRef file() {return new FileRef(this.filePath);}

	/**
	 * Without a path, this falls back to the current directory; fileName() likewise answers
	 * noname.
	 */
	public File fileDirectory() {return filePath == null ? FileRef.currentDirectory() : new FileRef(this.filePath).parentDirectory();}

	public String fileName() {return filePath == null ? "noname" : new FileRef(this.filePath).getName();}

	public String filePath() {return filePath;}

	public void setFilePath( String filePath) {this.filePath = filePath;}

	@Override public Iterator<OmniPage> iterator() {return new DocumentList<>(page).iterator();}

	@Override public String sticker() {return "Omni Document";}

	// -- Serialization --

	public OmniWriter write() {return write(false);}

	/**
	 * Writes back to the loaded path, so filePath must have been set by load() or setFilePath().
	 */
	public OmniWriter write( boolean flush) {return write(new File( filePath), flush);}

	public OmniWriter write( File file) {return write(file, false, null);}

	public OmniWriter write( File file, boolean flush) {return write(file, flush, null);}

	public OmniWriter write( File file, boolean flush, WriteTracker tracker) {
		return OmniWriter.write(this, file, flush, tracker);
	}

	public static OmniDocument open( String filePath) {return open(new FileRef(filePath));}

	/**
	 * A missing file yields null rather than an empty document.
	 */
	public static OmniDocument open( File file) {return file.exists() ? new OmniDocument(file, true) : null;}

	/**
	 * Unlike the inherited version, any non-null entry is read into this document, whatever its
	 * name.
	 */
	@Override public boolean readEntryTry( ArchiveFile zipEntry) {
		if (zipEntry != null) {
			readEntry(zipEntry.openStream());
			return true;
		}
		return false;
	}

	public final synchronized boolean load( File path) {
		Log.debug(this, ".load - " + path);
		FileRef input = new FileRef(path);
		// A missing input is not reported as a failure: nothing is read and true is returned.
		if (!input.exists())
			return true;
		try {
			// Set first because zipFile() opens the archive from this path.
			filePath = input.getPathString();
			if ( input.hasExtension(".xml") ) {
				readEntry(input.openStream());
				input.closeStream();
			} else if ( input.isDirectory() ||  input.hasExtension(".zip", ".alto")) {
				// Example: an archive holding doc.xml and scan/p1.tif reads doc.xml into the pages
				// and registers p1.tif with the imager; a second XML entry is skipped once pages
				// exist.
				for ( ArchiveFile entry : zipFile().listEntries(true) ) {
					if (entry.getName().startsWith("__MACOSX/")) continue; // skip Mac OS X metadata directory
					if (entry.endsWithAnyIgnoreCase(".xml") && page.length == 0)
						readEntryTry(entry);
					else if (entry.hasPathSegment("scan/") && entry.endsWithAnyIgnoreCase(".tiff", ".tif", ".png", ".jpg", ".jpeg"))
						imager.addEntry(entry);
				}
			} else {
				Log.warn(this, ".load - file format not supported: file="+ input.getName());
			}
		} catch ( Exception ex ) {
			// Any failure while reading is logged and reported as false, and the filePath set
			// above is kept.
			Log.error(this,".load - "+ ex.getMessage());
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Releases the cached archive when the object is collected.
	 */
	@Override protected void finalize() throws Throwable {
		super.finalize();
		close();
	}

	// --- Zip Archive ---

	public boolean existsZipEntry( String zipEntry) {
		Archive zip = zipFile();
		return null == zip ? false : zip.containsEntry(zipEntry);
	}

	/**
	 * Re-reads the given node from its own entry path inside this document's archive.
	 */
	public void loadZipEntry( OmniEntry entry){
		entry.readNode( zipFile().openStream( entry.entryPath() ));
	}


	public InputStream zipStream( String zipEntry) {
		Archive zip = zipFile();
		return null == zip ? null : zip.openStream(zipEntry);
	}


	/**
	 * Main entry for testing Omni Document
	 */
	public static void main( String... args) {
		Decimals.init();
		FileRef path = FileRef.of("RO_Rest_Bg/RO1967/00000001.xml");
		if (!path.exists()) {
			FileChooser cooser = new FileChooser();
			cooser.filesAndDirs();
			if (cooser.showOpen()) path = cooser.chosenFile();
		}
		OmniDocument doc = open(path);
		doc.propagateRuns();
		new OmniTreeViewer(null, new XmlTreeModel(doc), doc.fileName());
	}

}
