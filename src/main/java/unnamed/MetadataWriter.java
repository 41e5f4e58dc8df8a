/*
 * Builds and writes an XML metadata file for one scanned PDF. Subclasses supply titles, dates,
 * document number and collection name. writeMetadata assembles these with fixed scan and PDF
 * parameters, the PDF's size and MD5 checksum, and page-range data into a DOM written to the
 * target path. Volume, pages, scan date and page count must be set before writeMetadata, which
 * reads those fields. Each call rebuilds the document field that addElement relies on and stores a
 * tab-separated title line for getSummary.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class MetadataWriter {
	
	/**
	 * Language indices pick entries from issuers and archiveNames, which are ordered German,
	 * French, Italian; LANG_DE and LANG_FR repeat the values of GERMAN and FRENCH.
	 */
	public static final int GERMAN = 0;
	public static final int FRENCH = 1;
	public static final int LANG_DE = 0;
	public static final int LANG_FR = 1;
	public static final int ITALIAN = 2;

	private static String[] issuers = new String[]{ "Bundeskanzlei", "Chancellerie fédérale", "Cancelleria federale" };
	private static String[] archiveNames = new String[]{ "Schweizerisches Bundesarchiv BAR", "Archives fédérales suisses BAR", "Archivio federale svizzero BAR" };
	private static String publisherName = "Example Services";

	/**
	 * Page range of the volume, -1 until setFirstPage and setLastPage are called; if both stay -1
	 * the page counts written come out as 1.
	 */
	protected int firstPage = -1;
	protected int lastPage = -1;
	
	private int pageCount;
	private String volumeNumber;
	/**
	 * Written as the scan date unless setScanDate replaces it.
	 */
	private String scanDate = "2015-06-01 12:00:00";
	private Document document;
	private String summary = "";
	private String fileName;
	
	
	public abstract String getTitleFr();
	public abstract String getTitleDe();
	public abstract String getTitleIt();
	public abstract String getFullTitle();
	public abstract String getPublicationDate();
	public abstract String getYear();
	public abstract String getDocNumber();
	public abstract String getCollectionName(int targetLanguage);
	public abstract void setLanguage(int targetLanguage);
	
	
	
	/**
	 * targetLanguage indexes issuers and archiveNames, so only 0, 1 or 2 get past the first
	 * elements.
	 */
	public void writeMetadata(String targetFilePath, int targetLanguage, int pageCount, FileRef pdfFile) throws ParserConfigurationException, TransformerException {

		Element root;
		Element pdfDocument;

		DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
		// Kept in a field because addElement creates every child element through it.
		document = documentBuilder.newDocument();
		root = document.createElement("ch-bar");
		root.setAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1/");
		root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		document.appendChild(root);

		pdfDocument = document.createElement("PdfDocument");
		root.appendChild(pdfDocument);

		addElement(pdfDocument, "dc:creator",     issuers[targetLanguage]);
		addElement(pdfDocument, "dc:publisher",   archiveNames[targetLanguage]);
		addElement(pdfDocument, "dc:contributor", publisherName);
		addElement(pdfDocument, "dc:source",      getCollectionName(targetLanguage));

		String title_fr = getTitleFr();
		String title_de = getTitleDe();
		String title_it = getTitleIt();
		String docTitle = getFullTitle();

		addElement(pdfDocument, "docNumber",      getDocNumber());
		if(targetLanguage == FRENCH) {
			addElement(pdfDocument, "docTitle",       title_fr);
		} else if(targetLanguage == GERMAN) {
			addElement(pdfDocument, "docTitle",       title_de);
		} else {
			addElement(pdfDocument, "docTitle",       title_it);
		}
		
		// Joins the German, French and Italian titles and the full title with tabs, in that order,
		// for getSummary.
		summary = title_de+"\t"+title_fr+"\t"+title_it+"\t"+docTitle;

		Element scanParameters = document.createElement("scanParameters");
		pdfDocument.appendChild(scanParameters);

		addElement(scanParameters, "scanDate",        scanDate);
		addElement(scanParameters, "scanFormat",      "TIFF");
		addElement(scanParameters, "scanResolution",  FedlexIndexer.lowDpi+" dpi");
		addElement(scanParameters, "scanCompression", "uncompressed");
		addElement(scanParameters, "scanColorMode",   "24-bit");
		addElement(scanParameters, "scanColorSpace",  "sRGB");
		addElement(scanParameters, "scanNote",        "");

		// Subclass hook, called after the scan parameters and before the PDF parameters;
		// BundleMetadata ignores it.
		setLanguage(targetLanguage);
		
		Element pdfParameters = document.createElement("pdfParameters");
		pdfDocument.appendChild(pdfParameters);
		
		addElement(pdfParameters, "pdfDate",              currentTimestamp());
		addElement(pdfParameters, "pdfImageFormat",       "CCITT");
		addElement(pdfParameters, "pdfImageResolution",   FedlexIndexer.highDpi+" dpi");
		addElement(pdfParameters, "pdfImageQuality",      "78%");
		addElement(pdfParameters, "pdfImageColorMode",    "1-bit");
		addElement(pdfParameters, "pdfImageColorSpace",   "DeviceGray");
		addElement(pdfParameters, "pdfNofPages",          ""+this.pageCount);

		// describeFile throws when the PDF is missing, which aborts the write; read errors instead
		// yield an empty size and checksum.
		String fileDesc[] = describeFile(pdfFile);
		addElement(pdfParameters, "pdfFileSize",          fileDesc[0]);
		addElement(pdfParameters, "pdfMd5CheckSum",       fileDesc[1]);
		addElement(pdfParameters, "referencedFile",       pdfFile.getName());

		Element amtsdruckschrift = document.createElement("amtsdruckschrift");
		pdfDocument.appendChild(amtsdruckschrift);
		
		Element banddef = document.createElement("banddef");
		amtsdruckschrift.appendChild(banddef);
		
		Element jahr = document.createElement("jahr");
		jahr.setAttribute("jahr", getYear());
		banddef.appendChild(jahr);
		
		Element band = document.createElement("band");
		// The page count includes both ends, e.g. pages 10 to 24 give 15; the same value is
		// written to bundesblatt and texteinheit.
		band.setAttribute("anzahl",   ""+(lastPage - firstPage + 1));
		band.setAttribute("band_id",  "");
		// The volume number arrives padded by setVolumeNumber, e.g. year 1947 and volume "5" give
		// "1947-05".
		band.setAttribute("band_nr",  getYear() + "-" + volumeNumber);
		band.setAttribute("seite_bis",""+lastPage);
		band.setAttribute("seite_von",""+firstPage);
		banddef.appendChild(band);
		
		Element bundesblattdef = document.createElement("bundesblattdef");
		amtsdruckschrift.appendChild(bundesblattdef);
		
		Element bundesblatt = document.createElement("bundesblatt");
		bundesblatt.setAttribute("anzahl",             ""+(lastPage - firstPage + 1));
		bundesblatt.setAttribute("bundesblatt_id",     "");
		bundesblatt.setAttribute("bundesblatt_nr",     getDocNumber());
		bundesblatt.setAttribute("publikationsdatum",  getPublicationDate());
		bundesblatt.setAttribute("seite_bis",          ""+lastPage);
		bundesblatt.setAttribute("seite_von",          ""+firstPage);
		bundesblattdef.appendChild(bundesblatt);
		
		Element texteinheit = document.createElement("texteinheit");
		texteinheit.setAttribute("anzahl",        ""+(lastPage - firstPage + 1));
		texteinheit.setAttribute("geschaefts_nr", "");
		texteinheit.setAttribute("seite_bis",     ""+lastPage);
		texteinheit.setAttribute("seite_von",     ""+firstPage);
		if(targetLanguage == FRENCH) {
			texteinheit.setAttribute("sprache", "FR");
		} else if(targetLanguage == GERMAN) {
			texteinheit.setAttribute("sprache", "DE");
		} else {
			texteinheit.setAttribute("sprache", "IT");
		}
		texteinheit.setAttribute("texteinheit_id", "");
		texteinheit.setAttribute("title_de",       title_de);
		texteinheit.setAttribute("title_fr",       title_fr);
		texteinheit.setAttribute("title_it",       title_it);
		bundesblattdef.appendChild(texteinheit);
		
		Element dokument = document.createElement("dokument");
		dokument.setAttribute("PDF_file", pdfFile.getName());
		dokument.setAttribute("OCR_file", "");
		texteinheit.appendChild(dokument);

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.transform(new DOMSource(document), new StreamResult(new File(targetFilePath)));
	}



	public String getSummary() {
		return summary;
	}


	private String currentTimestamp() {
		Date date = new Date() ;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
		return dateFormat.format(date) ;
	}


	/**
	 * Returns the formatted size at index 0 and the MD5 hex string at index 1.
	 */
	private String[] describeFile(FileRef pdfFile) {
		String fileDesc[] = null;

		if(!pdfFile.exists())	{
			System.out.println(this+" "+pdfFile.getPath()+" not found");
			throw new RuntimeException(" "+pdfFile.getPath()+" not found");
		}
		
		try {
			long fileSize = pdfFile.length();
			// The unit is the whole number of powers of 1024 in the size and indexes "kMGTPE" from
			// 1. For example, 3,500,000 bytes give unit 2, "M", and 3500000/1048576 formatted as
			// "3.3MB", with the default locale's decimal separator.
			int unit = (int)(Math.log(fileSize) / Math.log(1024));
			String sizeStr = ""+"kMGTPE".charAt(unit-1);
			String fileSizeStr = String.format("%.1f%sB", fileSize / Math.pow(1024, unit), sizeStr);

			// computeMd5 closes this stream after reading it.
			FileInputStream is = new FileInputStream(pdfFile);
			String checkSum = computeMd5(is);

			fileDesc = new String[]{fileSizeStr,checkSum};

		} catch(Exception e) {
			System.out.println(this+" unable to read PDF file data");
			e.printStackTrace();
			fileDesc = new String[]{"",""};
		}
		return fileDesc;
	}

	
	
	/**
	 * Reads the stream to its end through a DigestInputStream, so each byte read updates the MD5
	 * digest. It then returns 32 lowercase hex characters and closes both streams.
	 */
	public static String computeMd5(FileInputStream is) throws IOException, NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		DigestInputStream dis = new DigestInputStream(is, md);
		md.reset();

		int bytesRead;
		byte[] buffer = new byte[1024];

		while ((bytesRead = dis.read(buffer)) != -1) {
			// the digest stream already feeds md with every byte read
		}
		byte[]  digest = md.digest();
		String checkSum = "";
		for (int i = 0; i < digest.length; i++) {
			// Adding 0x100 forces three hex digits, and substring(1) drops the leading 1 while
			// keeping a zero pad, e.g. byte 0x0a gives 266, "10a", then "0a".
			checkSum += Integer.toString( ( digest[i] & 0xff ) + 0x100, 16).substring( 1 );
		}
			
		is.close();
		dis.close();
		return checkSum;
	}

	
	
	/**
	 * Usable only once writeMetadata has created document.
	 */
	private void addElement(Element parent, String element, String value) {
		Element el = document.createElement(element);
		el.setTextContent(value);
		parent.appendChild(el);
	}
	
	
	
	public void setVolumeNumber(String volume) {
		volumeNumber = padToTwo(volume);
	}
	
	
	public void setFirstPage(int pageNumber) {
		firstPage = pageNumber;
	}
	
	
	public void setLastPage(int pageNumber) {
		lastPage = pageNumber;
	}
	
	
	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}
	
	
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	
	/**
	 * Prepends zeros until the length is 2; empty input stays empty and longer input is unchanged,
	 * e.g. "5" gives "05" and "123" stays "123".
	 */
	protected String padToTwo(String input) {
		while(input.length()>0 && input.length()<2) {
			input = 0+input;
		}
		return input;
	}



	public String getFileName() {
		return fileName;
	}
	
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
}
