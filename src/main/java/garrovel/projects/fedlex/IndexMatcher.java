/*
 * Cross-checks three page listings for one year: article pages from a consolidated CSV, act pages
 * from an Akoma descriptor XML, and OCD volume page ranges from ocd_fr.xml. The constructor fills
 * three year-keyed maps in a fixed order and then compares them. Each index page that has no Akoma
 * act is traced to its OCD file and page and recorded in a Validator, which is written as a ".val"
 * file next to that OCD file. Match and mismatch counts for both directions are printed at the
 * end.
 */
package garrovel.projects.fedlex;


import garrovel.projects.fedlex.akoma.AkomaConverter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;

import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.insight.validation.Validator;
import garrovel.ocd.object.OCDDocument;

import unnamed.CsvFile;
import unnamed.CsvTable;
import unnamed.FileRef;

public class IndexMatcher {

	/**
	 * All input locations are built from PathConfig.dataDir.
	 */
	public static String consolidatedCsvPath = PathConfig.dataDir +"AS_Consolidated.csv";
	public static String akomaPath = PathConfig.dataDir +"akomaCS_BS_RS\\akoma20170207";
	public static String akomaRoPath = PathConfig.dataDir +"akomaRO";
	public static String akomaDescPath = PathConfig.dataDir +"akomadesc_fr.xml";
	public static String ocdFrPath = PathConfig.dataDir +"ocd_fr.xml";

	/**
	 * Zero-based CSV column indexes for the year, the page number and the article text.
	 */
	private int yearColumn = 8;
	private int pageColumn = 9;
	private int textColumn = 16;

	private HashMap<Integer,YearIndex> indexesByYear = new HashMap<Integer,YearIndex>();
	private HashMap<Integer,DocumentIndex> actsByYear = new HashMap<Integer,DocumentIndex>();
	private HashMap<Integer,ArrayList<DocumentEntry>> entriesByYear = new HashMap<Integer,ArrayList<DocumentEntry>>();

	/**
	 * Only rows and descriptors of this year are loaded from the CSV and the Akoma data; OCD
	 * entries are loaded for every year.
	 */
	private static final int baseYear = 1967;


	public IndexMatcher() {

		// The converter is constructed only when the descriptor file is absent, so an existing
		// descriptor file is reused as it is.
		if (!(new FileRef(akomaDescPath).exists())) {
			new AkomaConverter(akomaPath, akomaRoPath, akomaDescPath);
		}
		// compareIndexes reads all three maps, so it must run last.
		loadConsolidatedCsv();
		loadActs();
		loadOcdEntries();
		compareIndexes();
	}

	/**
	 * matches index pages to akoma pages and creates a validation entry
	 * for each index page without akoma counterpart
	 */
	private final void compareIndexes() {

		// sorted list of years for which we have validation data
		Integer[] years = indexesByYear.keySet().toArray(new Integer[0]);
		Arrays.sort(years);

		int akomaMatches = 0;
		int index2AkomaNotMatching = 0;
		int akoma2IndexNotMatching = 0;
		int lastYear = -1;

		for (int year : years) {

			// skip years without akoma descriptors
			if (year > 100 && !actsByYear.containsKey(year)) {
				continue;
			}

			String currentFile = "";
			OCDDocument ocdDocument = null;
			Validator modelCheck = null;

			System.out.println("comparing "+ year);

			// A real year such as 1967 is used directly, while a small value such as 5 is looked
			// up under 1947.
			int start = year > 100 ? year : 1947;
			YearIndex yearIndex = indexesByYear.get(year);
			DocumentIndex actsIndex = actsByYear.get(start);
			ArrayList<DocumentEntry> pages = entriesByYear.get(start);

			// Pages are visited in ascending order, so every page of one OCD file is handled
			// before the next file begins.
			Integer[] yearPageNos = yearIndex.sortedNumbers();
			for (int pageNo : yearPageNos) {
				ArticleRef article = yearIndex.article(pageNo);
				if (!actsIndex.hasPage(pageNo)) {
					index2AkomaNotMatching++;

						// find the OCD entry that contains this year/page
						DocumentEntry descriptor = null;
						// Relies on the year's entries being in ascending firstPage order; the
						// scan keeps the last entry whose firstPage is at most pageNo. With
						// entries starting at 1, 301 and 615, page 400 selects the second one.
						for (DocumentEntry entry : pages) {
							if (entry.firstPage > pageNo) {
								break;
							}
							descriptor = entry;
						}
						// get page (.ocd) from entry

						if (descriptor != null) {
							// The validator is written and the document closed when the file
							// changes; the last document of a year is written after the loop.
							if (!currentFile.equals(descriptor.file)) {
								if (ocdDocument != null) {
									modelCheck.write(
										new FileRef(currentFile)
										.withExtension(".val"));
									ocdDocument.close();
								}
								currentFile = descriptor.file;
								int volume = descriptor.volume;

								ocdDocument = new OCDDocument(currentFile);
								// One Validator collects the items of one OCD file.
								modelCheck = new Validator(this);
							}

							// Converts the year-wide page number into a page within the file: page
							// 400 in a file starting at 301 gives page 100.
							modelCheck.item(ocdDocument.getPage(
								pageNo - descriptor.firstPage +1),
								"p."+ article.number +" "+ article.title, null);

						} else {
							System.out.println(
								"index2akoma descriptor not found >> "
								+"y:"+ year +", p:"+ pageNo);
						}

				} else {
					akomaMatches++;
				}
			}
			// Writes and closes the last file of the year, which the file-change check inside the
			// loop never reaches.
			if (ocdDocument != null) {
				modelCheck.write(
					new FileRef(currentFile)
					.withExtension(".val"));
				ocdDocument.close();
			}


			// Reverse check: counts Akoma pages that have no article in the CSV index.
			Integer[] akomaPageNos = actsIndex.getPageNumbers();
			for (int pageNo : akomaPageNos) {
				actsIndex.getPage(pageNo);
				if (!yearIndex.hasArticle(pageNo)) {
					akoma2IndexNotMatching++;
				}
			}
		}
		// Totals are summed over all compared years.
		System.out.println(
			"matchs found "+ akomaMatches
			+", index2akoma not matching "+ index2AkomaNotMatching
			+", akoma2Index not matching "+ akoma2IndexNotMatching);
	}

	/**
	 * Row 0 is the header, so reading starts at row 1.
	 */
	private final void loadConsolidatedCsv() {

		CsvTable csvTable = CsvFile.fromCsv(consolidatedCsvPath);

		// skip header
		for (int i=1; i < csvTable.rowCount(); i++) {
			for (int d=0; d < csvTable.columnCount(); d++) {
				// Integer.parseInt throws NumberFormatException if the cell is empty or not
				// numeric, and that stops the whole load.
				int year = Integer.parseInt(
					csvTable.cell(i, yearColumn, ""));
				if (baseYear == year) {
					int pageNo = Integer.parseInt(
						csvTable.cell(i, pageColumn, ""));
					String article = csvTable.cell(i, textColumn, "");

					if (!indexesByYear.containsKey(year)) {
						indexesByYear.put(year, new YearIndex(year));
					}
					// If a page appears in several rows, the title of the later row replaces the
					// earlier one in YearIndex.
					indexesByYear.get(year).addArticle(pageNo, article);
				}
			}
		}
	}

	/**
	 * descriptors contain year/first/last page, title and sequence number
	 */
	private final void loadActs() {

		// Each element child of the root is one act descriptor; other child nodes, such as text
		// between elements, are skipped by the isElement check.
		List descNodes = XmlWriter.read(new FileRef(akomaDescPath)).children();

		Element descriptorNode;

		for (int i=0; i < descNodes.size(); i++) {
			XmlReader descNode = (XmlReader) descNodes.get(i);
			if (descNode.isElement()) {
				descriptorNode = descNode.element();
				FedlexDocument entry = new FedlexDocument();
				entry.file = new FileRef(descriptorNode.getAttribute("file"));
				// DOM getAttribute returns "" for an absent attribute, and parseInt then throws,
				// so every numeric attribute must be present.
				entry.year = Integer.parseInt(descriptorNode.getAttribute("year"));
				entry.firstPage = Integer.parseInt(descriptorNode.getAttribute("firstpage"));
				entry.lastPage = Integer.parseInt(descriptorNode.getAttribute("lastpage"));
				entry.docTitle = descriptorNode.getAttribute("title");
				entry.partTitle = descriptorNode.getAttribute("partTitle");
				entry.displayName = descriptorNode.getAttribute("volumeTitle");
				entry.sequence = Integer.parseInt(descriptorNode.getAttribute("number"));
				entry.issue = Integer.parseInt(descriptorNode.getAttribute("volumeNumber"));
				if (baseYear == entry.year) {
					if (!actsByYear.containsKey(entry.year)) {
						actsByYear.put(entry.year, new DocumentIndex(entry.year));
					}
					actsByYear.get(entry.year).addPage(entry);
				}
			}
		}
	}

	/**
	 * Reads the index that OcdIndexWriter writes, using the same attribute names; the document
	 * order is kept in each year's list, and compareIndexes depends on it being ascending by
	 * firstPage.
	 */
	private void loadOcdEntries() {

		List descriptors = XmlWriter.read(new FileRef(ocdFrPath)).children();

		for (int i=0; i < descriptors.size(); i++) {
			XmlReader descriptorNode = (XmlReader) descriptors.get(i);
			if (descriptorNode.isElement()) {
				Element descNode = descriptorNode.element();
				DocumentEntry entry = new DocumentEntry();
				entry.file = descNode.getAttribute("file");
				entry.year = Integer.parseInt(descNode.getAttribute("year"));
				entry.firstPage = Integer.parseInt(descNode.getAttribute("firstpage"));
				entry.lastPage = Integer.parseInt(descNode.getAttribute("lastpage"));
				entry.volume = Integer.parseInt(descNode.getAttribute("volume"));
				if (!entriesByYear.containsKey(entry.year)) {
					entriesByYear.put(entry.year,
						new ArrayList<DocumentEntry>());
				}
				entriesByYear.get(entry.year).add(entry);
			}
		}
	}

	public static void main(String[] args) {
		new IndexMatcher();
	}

}
