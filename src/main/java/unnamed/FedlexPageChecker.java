/*
 * Walks a fixed directory tree for XML files and compares, for each file, the seite_bis attribute
 * of the first texteinheit element with an end page looked up in LawDateIndex, printing each
 * mismatch with a running count. The constructor does all the work: collectXmlFiles fills
 * xmlFiles, then each file is parsed and passed to checkPages, which derives its lookup inputs
 * from the underscore-separated parts of the file name. An exception on one file is printed and
 * the loop moves on to the next.
 */
package unnamed;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FedlexPageChecker {
	
	private final static String rootPath = "F:\\fedlex\\ocdIT\\PON";
	
	private ArrayList<FileRef> xmlFiles = new ArrayList<FileRef>();
	private int mismatchCount = 0;
	
	public FedlexPageChecker() {
		
		collectXmlFiles(new FileRef(rootPath));
		System.out.println("processing files "+xmlFiles.size());
		for (FileRef file : xmlFiles) {
			try {
				
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// do not resolve external entities or external DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder documentBuilder = factory.newDocumentBuilder();
				Document xmlDocument = documentBuilder.parse(file);
				xmlDocument.getDocumentElement().normalize();
				
				checkPages(xmlDocument.getDocumentElement(), file.name());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Check pages
	 * @param xmlDocument
	 * @param fileName
	 */
	private void checkPages(Element xmlDocument, String fileName) {
		
		// If no texteinheit element exists, findTextEinheit returns null, and the resulting
		// exception ends this file's check in the constructor's catch.
		int pageBis = Integer.parseInt(findTextEinheit(xmlDocument).getAttribute("seite_bis"));
		
		String[] fileNameParts = splitFileName(fileName);
		
		
		// This test runs before parts[2] is parsed as a number, so names ending in AH, SR or SV
		// are skipped rather than failing the parse.
		if (fileNameParts[2].endsWith("AH") || fileNameParts[2].endsWith("SR") || fileNameParts[2].endsWith("SV")) return;
		
		
		int kind = 0;
		if (fileNameParts[0].equals("AS") || fileNameParts[0].equals("RO") || fileNameParts[0].equals("RU")) kind = 1;
		
		int source = 1;
		// The prefix picks source: AS and BS give 0, RU and CS give 2, and any other prefix keeps
		// 1.
		if (fileNameParts[0].equals("AS") || fileNameParts[0].equals("BS")) source = 0;
		else if (fileNameParts[0].equals("RU") || fileNameParts[0].equals("CS")) source = 2;
		
		int year = Integer.parseInt(fileNameParts[2]);
		
		int pageCount = 0;
		int offset = 0;
		
		if (kind == 1) {
		
			int yearPart = Integer.parseInt(fileNameParts[1]);
			// For example, RU_1962_30.xml gives source 2, yearPart 1962 and year 30, which becomes
			// 29 before the lookup.
			if (source == 2 && yearPart == 1962 && year > 28) year--;
			
			pageCount = LawDateIndex.articleEnd(source, yearPart, year);
			offset = LawDateIndex.articleNumber(source, yearPart, year);
		} else {
			
			pageCount = LawDateIndex.rangeEnd(source, year);
			offset = LawDateIndex.rangeStart(source, year);
		}
	
			
		if (pageCount == -1) return;
		
		// Short-circuiting means parts[3] is read only for BS, RS or CS with year 53; such a name
		// with fewer than four parts throws here and is caught in the constructor.
		if ((fileNameParts[0].equals("BS") || fileNameParts[0].equals("RS") || fileNameParts[0].equals("CS")) && year == 53 && Integer.parseInt(fileNameParts[3]) != 10) return;
		
		int f = (pageCount - offset) + 1;
		
		if (pageBis != pageCount) {
			mismatchCount++;
			System.out.println(mismatchCount+": "+fileName+" "+pageBis+" "+pageCount+" "+f);
		}
	}
	
	
	/**
	 * Find first texteinheit element
	 * @param xlmDocument
	 */
	private Element findTextEinheit(Element xlmDocument) {
		
		// The search is depth-first in document order with a case-insensitive name match, so the
		// first match in that order wins.
		if (xlmDocument.getNodeName().toLowerCase().equals("texteinheit")) return xlmDocument;
		
		NodeList children = xlmDocument.getChildNodes();
		Node childElement;
		for (int i = 0; i < children.getLength(); i++) {
			childElement = children.item(i);
			if (childElement.getNodeType() == Node.ELEMENT_NODE) {
				Element found = findTextEinheit((Element)childElement);
				if (found != null) return found;
			}
		}
		
		return null;
	}
	
	
	/**
	 * Collect xml files
	 * @param path
	 */
	private void collectXmlFiles(FileRef path) {
		
		FileRef[] files = path.children(new String[0]);
		int f = -1;
		String s = null;
		
		for (int i = 0; i < files.length; i++) {
			
			if (files[i].isDirectory()) {
				
				collectXmlFiles(files[i]);
				
				// After walking a directory, the listing continues with its later entries.
				continue;
			}
			if (files[i].name().endsWith(".xml")) xmlFiles.add(files[i]);
		}
	}
	
	
	/**
	 * Split file name
	 * @param fileName
	 * @return
	 */
	private String[] splitFileName(String fileName) {
		// Files reach here only with a .xml ending, so the last dot always exists and only the
		// extension is cut off before splitting.
		fileName = fileName.substring(0, fileName.lastIndexOf("."));
		return fileName.split("_");
	}
	
	
	public static void main(String[] args) {
		new FedlexPageChecker();
		System.out.println("done");
	}

}
