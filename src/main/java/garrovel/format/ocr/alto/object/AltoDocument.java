/*
 * Wraps an ALTO OCR archive (a .zip or .alto file, or a directory) and sorts its entries among
 * three handlers. The pager takes XML or gz pages under the ALTO folder, the imager takes image
 * files, and refNum gets everything else. zipFile() opens the archive lazily from filePath and
 * caches it until close(), and load sets filePath before it reads any entry. Writing goes to
 * AltoFileWriter, and children() exposes the three handlers as the XML tree after forcing every
 * page into memory.
 */
package garrovel.format.ocr.alto.object;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;

import garrovel.common.Decimals;
import garrovel.common.Log;
import garrovel.common.collection.ItemList;
import garrovel.common.xml.NodeCollection;
import garrovel.common.xml.XmlWriter;
import garrovel.format.ocr.alto.AltoFileWriter;
import garrovel.format.ocr.alto.AltoPageListener;
import garrovel.format.ocr.alto.gui.AltoStructureWindow;
import garrovel.format.ocr.alto.object.bnf.RefNum;
import garrovel.format.ocr.alto.object.handlers.AltoImager;
import garrovel.format.ocr.alto.object.handlers.AltoPager;

import unnamed.Archive;
import unnamed.ArchiveFile;
import unnamed.FileChooser;
import unnamed.FileRef;
import unnamed.XmlTreeModel;

public class AltoDocument extends AltoEntry implements Iterable<AltoPage>
{
	/**
	 * load treats an entry as a page only if its path has this segment.
	 */
	public String ALTO_FOLDER = "X"	;
	public String TIFF_FOLDER = "T"	;

	/**
	 * Each handler receives this document, so it can reach the archive through the zip helpers
	 * below.
	 */
	public AltoPager pager = new AltoPager(this)	;
	public AltoImager imager = new AltoImager(this)	;
	public RefNum refNum = new RefNum(this)	;

	protected Archive zipFile ;
	protected String filePath ;

	public AltoDocument()
	{
		super("document",null) ;
	}
	public AltoDocument(String filename)
	{
		this(new File(filename)) ;
	}
	public AltoDocument(File filename)
	{
		this() ;
		// The boolean from load is dropped, so construction completes even when loading fails or
		// the file is missing.
		load(filename);
	}

	public AltoDocument document() { return this ; }


	public boolean hasPage(int i) { return pager.hasPage(i) ; }
	public AltoPage getPage(int i) { return pager.getPage(i) ; }
	public int nbOfPages() { return pager.nbOfPages() ; }

	public static boolean isOCR(File file)
	{
		return file.getName().endsWith(".zip") ;
	}

	/**
	 * Opens lazily and caches, and synchronized keeps concurrent callers on one Archive. If
	 * opening fails it logs and returns null, and the field stays null, so the next call tries
	 * again.
	 */
	public synchronized Archive zipFile()
	{
		if(zipFile==null)
		{
			zipFile = Archive.open(filePath) ;
			if(zipFile==null)
			{
				Log.debug(this,".zipFile - file not found: "+filePath) ;
				return null ;
			}
		}
		return zipFile ;
	}

	public ArchiveFile zipEntry(String entryPath)
	{
		Archive zipFile = zipFile() ;
		return zipFile==null?null:zipFile.getEntry(entryPath) ;
	}

	public synchronized ItemList<String> zipPaths()
	{
		return zipFile().entryNames() ;
	}


	public synchronized void close()
	{
		if(zipFile!=null)
		{
			zipFile.close() ;
		}
		// Nulling the field lets a later zipFile() reopen the archive from filePath.
		zipFile = null ;
	}
	public synchronized void dispose()
	{
		close() ;
	}

	public FileRef file() { return new FileRef(filePath) ; }
	/**
	 * With no path set, the directory falls back to the current one and the name to "noname".
	 */
	public File fileDirectory() { return filePath==null?FileRef.currentDirectory():new FileRef(filePath).parentDirectory() ; }
	public String fileName() { return filePath==null?"noname":new FileRef(filePath).getName() ; }
	public String filePath() { return filePath;	}
	public void setFilePath(String filePath) {	this.filePath = filePath; }

	public NodeCollection children()
	{
		NodeCollection nodeCollection = new NodeCollection() ;
		// Pages are loaded before the handlers are returned, so the pager node carries page
		// content when the tree is serialized or shown.
		for(AltoPage page:pager)
		{
			page.ensureInMemory();
		}
		nodeCollection.add(refNum) ;
		nodeCollection.add(pager) ;
		nodeCollection.add(imager) ;
		return nodeCollection ;
	}
	/**
	 * The document element writes no attributes of its own.
	 */
	public NodeCollection writeAttributes(XmlWriter out) { return new NodeCollection() ;	}


	public Iterator<AltoPage> iterator() {	return pager.iterator();	}
	public String sticker() { return "Alto Document" ; }


	public AltoFileWriter write() { return write(false) ; }

	/**
	 * Writes back to the loaded path. Every overload ends in AltoFileWriter.write, with forced
	 * false and a null listener by default.
	 */
	public AltoFileWriter write(boolean forced)
	{
		return write(new File(filePath),forced);
	}
	public AltoFileWriter write(File file)
	{
		return write(file, false) ;
	}
	public AltoFileWriter write(File file, boolean forced)
	{
		return write(file,forced,null) ;
	}
	public AltoFileWriter write(File file,boolean forced, AltoPageListener listener)
	{
		return AltoFileWriter.write(this,file,forced,listener);
	}

	public static AltoDocument open(String filename) { return open(new FileRef(filename)); }
	/**
	 * Returns null for a missing file instead of building an empty document.
	 */
	public static AltoDocument open(File file) { return	file.exists()?new AltoDocument(file):null; }

	/**
	 * Returns false only when an exception is thrown. A missing file or an unsupported extension
	 * still returns true, the latter with a warning.
	 */
	public final synchronized boolean load(File file)
	{
		FileRef fileRef = new FileRef(file) ;

		if(fileRef.exists())
		{
			try
			{
				// This must be set first because zipFile() opens from filePath.
				filePath = fileRef.absolutePath() ;
				if(fileRef.isDirectory()||fileRef.hasAnyExtension(".zip", ".alto"))
				{
					Archive archive = zipFile() ;
					for(ArchiveFile zipEntry:archive.getEntries(true))
					{
						// Skips the macOS metadata folder that some zip tools add.
						if(zipEntry.getName().startsWith("__MACOSX/"))
						{
							continue ;
						}
						// Example: "X/p001.xml" goes to the pager, "T/p001.tif" to the imager, and
						// "mets.xml" to refNum. An image under X that is not .xml or .gz still
						// goes to the imager.
						if(zipEntry.hasPathSegment(ALTO_FOLDER)&&zipEntry.endsWithAnyIgnoreCase(".xml",".gz"))
						{
							pager.addEntry(zipEntry) ;
						}
						else if(zipEntry.endsWithAnyIgnoreCase(".tiff", ".tif", ".png", ".jpg", ".jpeg"))
						{
							imager.addEntry(zipEntry) ;
						}
						else
						{
							refNum.readEntryTry(zipEntry) ;
						}
					}
				}
				else
				{
					Log.warn(this,".load - file format should be zip/alto/ocr: file="+fileRef.getName()) ;
				}
			}
	 		catch(Exception err)
			{
				Log.error(this,".load - "+err.getMessage());
				err.printStackTrace() ;
				return false ;
			}
		}
		return true ;
	}





	@Override protected void finalize() throws Throwable
	{
		super.finalize();
		// Releases the archive if the document is collected without close().
		close() ;
	}

	public boolean existsZipEntry(String entryPath)
	{
		Archive zipFile = zipFile() ;
		return zipFile==null?false:zipFile.hasEntry(entryPath) ;
	}

	/**
	 * Streams the entry at the node's own entryPath into its readNode.
	 */
	public void loadZipEntry(AltoEntry zipEntry)
	{
		InputStream entryStream = zipFile().openStream(zipEntry.entryPath()) ;
		zipEntry.readNode(entryStream);
	}


	public InputStream zipStream(String entryPath)
	{
		Archive zipFile = zipFile() ;
		return zipFile==null?null:zipFile.openStream(entryPath) ;
	}

	/**
	 * Interactive viewer that loads a chosen archive and shows its node tree in a window.
	 */
	public static void main(String... args)
	{
		Decimals.init() ;

		FileChooser files = new FileChooser("e:/gallica/") ;
		files.filesAndDirs();
		if(files.showOpen())
		{
			FileRef selectedFile = files.chosenFile() ;
			AltoDocument alto = new AltoDocument(selectedFile) ;
			XmlTreeModel xmlTreeModel = new XmlTreeModel(alto) ;
			new AltoStructureWindow(null, xmlTreeModel, alto.fileName()) ;
		}
	}

}
