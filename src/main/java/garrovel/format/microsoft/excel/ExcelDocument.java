package garrovel.format.microsoft.excel;

import java.io.File;
import java.util.Collection;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.common.xml.XmlChild;
import garrovel.format.microsoft.excel.shared.ExcelSharedStrings;
import garrovel.format.microsoft.object.MsDocument;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

import unnamed.ArchiveFile;

/** An ExcelDocument is loaded from an XLSX archive.
 *
 * <p>The doc list manages the sheets.</p>
 */
public class ExcelDocument
extends MsDocument
{
	public ExcelSharedStrings strings = new ExcelSharedStrings(this);
	public DocumentList<ExcelWorkSheet> sheets =
			new DocumentList<ExcelWorkSheet>();

	public ExcelDocument() {
		super( ExcelTag.workbook, null, "word/", WordTag.document.tagName + ".xml" );
		ns="";
	}

	public ExcelDocument( String path ) {
		this(new File(path));
	}

	public ExcelDocument( File file ) {
		this();
		load(file);
	}

	/**
	 * Checks the ".docx" suffix case-sensitively and is not used by load.
	 */
	public static boolean isDOCX( File file ) {
		return file.getName().endsWith( ".docx" );
	}

	@Override
	public Collection<? extends MsNode> writeAttributes(XmlWriter out)
	{
		return this.children();
	}

	/** The workbook attributes are not read. */
	@Override
	public void readAttributes( XmlReader in ) { }

	@Override
	public XmlChild newChild( XmlReader in )
	{
		return super.newChild(in);
	}

    /** Loads the shared strings, the workbook and the sheets of an XLSX file. */
    public final synchronized boolean load( File file )
    {
        try
        {
            filePath = file.getCanonicalPath();

            // Only names ending in ".xlsx" are loaded, compared in lower case; other files are
            // logged and load still returns true.
            if (filePath.toLowerCase().endsWith( ExcelTag.extension ))
            {
	            DocumentList<ArchiveFile> zipEntries = zipFile().entries();

                // Load the shared strings list from xl/sharedStrings.xml
	            strings.readEntryTry( zipEntries );
                readEntryTry( zipEntries );

                // Every sheet name, sheet1 up to the number of archive entries, is tried against
                // every archive entry, and a sheet is added once for each entry it reads from.
                for (ArchiveFile zipEntry : zipEntries)
                {
		            for (int sheetNo = 1; sheetNo <= zipEntries.size(); sheetNo++)
		            {
		            	ExcelWorkSheet sheet = new ExcelWorkSheet( this, "sheet" + sheetNo );
			            if (sheet.readEntryTry(zipEntry))
			            {
				            sheets.add( sheet );
			            }
		            }
                }
            }
            else
            {
	            Log.warn( this, ".load - file format should be ocd: file="+file.getName() );
            }
        }
        catch (Exception e)
        {
            Log.error( this, ".load - "+e.getMessage() );
	        e.printStackTrace();
	        return false;
        }
        return true;
    }

    public ExcelWorkSheet firstSheet() {
    	return sheets.first();
    }

    public ExcelWorkSheet secondSheet() {
    	return sheets.second();
    }

    public ExcelWorkSheet thirdSheet() {
    	return sheets.third();
    }

	@Override
	public ExcelDocument document() {
		return this;
	}
}
