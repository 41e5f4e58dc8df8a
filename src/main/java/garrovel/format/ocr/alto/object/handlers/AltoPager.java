/*
 * Holds a document's pages in insertion order and addresses them by one-based page number. Pages
 * come from archive entries, or are created new under a placeholder path. loadPage later parses a
 * page's XML from the document's archive into the page object, decompressing .gz entries first.
 */
package garrovel.format.ocr.alto.object.handlers;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import garrovel.common.Log;
import garrovel.common.xml.XmlWriter;
import garrovel.format.ocr.alto.object.AltoDocument;
import garrovel.format.ocr.alto.object.AltoPage;

import unnamed.ArchiveFile;
import unnamed.FileIO;
import unnamed.FileRef;

public class AltoPager extends AltoHandler<AltoPage>
{
	public AltoPager(AltoDocument document)
	{
		super("pages", document);
	}
	
	public AltoPage[] pages()
	{
		return map.list().toArray(new AltoPage[]{ });
	}
	
	public AltoPage firstPage()
	{
		return map.isEmpty() ? null : map.valueAt(0);
	}
	
	public AltoPage secondPage()
	{
		return map.size() < 2 ? null : map.valueAt(1);
	}
	
	public AltoPage penultimatePage()
	{
		return map.size() < 2 ? null : map.valueAt(map.size() - 2);
	}
	
	public AltoPage lastPage()
	{
		return map.isEmpty() ? null : map.valueAt(map.size() - 1);
	}
	
	public boolean isEmpty()
	{
		return map.isEmpty();
	}
	
	public boolean hasPage(int pageNr)
	{
		return pageNr >= 0 && pageNr < map.size();
	}
	
	public AltoPage getPage(int pageNr)
	{
		// Clamps out-of-range numbers. Below 1 gives the first page and above the count gives the
		// last; for example, with 3 pages, 0 gives page 1 and 5 gives page 3. An empty pager
		// returns null.
		if(pageNr < 1)
			return firstPage();
		else if(pageNr > map.size())
			return lastPage();
		
		return map.valueAt(pageNr - 1);
	}
	
	public int nbOfPages()
	{
		return map.size();
	}
	
	public AltoPage deletePage(int pageNr)
	{
		return deletePage(map.valueAt(pageNr - 1));
	}
	
	public AltoPage deletePage(AltoPage page)
	{
		return remove(page);
	}
	
	public int pageNumber(AltoPage page)
	{
		// Matches by identity, not equals, and returns a one-based number, or -1 when the page is
		// absent.
		for(int i = 0; i < map.size(); i ++)
			if(map.valueAt(i) == page)
				return i + 1;
		return -1;
	}
	
	public static String pageFilename(int pageNr, int total)
	{
		// Pads the number with zeros to the digit count of the total; for example, page 7 of 120
		// gives page-007.xml.
		int L = ("" + total).length();
		String n = "" + pageNr;
		while(n.length() < L)
			n = "0" + n;
		return "page-" + n + ".xml";
	}
	
	@Override
	public AltoPage addEntry(ArchiveFile zipEntry)
	{
		return add(new AltoPage(document, zipEntry));
	}
	
	/** Add a new non existing page */
	public AltoPage addEntry(String filename)
	{
		return add(new AltoPage(document, "X/" + FileRef.ensureExtension(filename, ".xml")));
	}
	
	public synchronized AltoPage loadPage(AltoPage page)
	{
		try
		{
			InputStream stream = document.zipStream(page.entryPath());
			if(page.entryFilename().endsWith(".gz"))
				stream = new GZIPInputStream(stream);
			FileIO.accept(XmlWriter.parse(page, stream));
		}
		catch(Exception exc)
		{
			Log.error(this, ".loadPage - failed: file=" + page.entryPath());
			exc.printStackTrace();
		}
		return page;
	}
}
