/*
 * Builds ocd_fr.xml, the per-year page index of OCD volumes that IndexMatcher.loadOcdEntries
 * reads. Both the RS and RO folders are scanned for ".ocd" files, and each file's year and volume
 * are taken from its name. A year's volumes are then sorted and given consecutive page ranges from
 * their page counts, and every entry is written out as an XML element.
 */
package garrovel.projects.fedlex;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import garrovel.common.xml.XmlNodeProps;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDDocument;

import unnamed.FileRef;

public class OcdIndexWriter {

	private static final String rsDirectory = PathConfig.dataDir +"RS";
	private static final String roDirectory = PathConfig.dataDir +"RO";
	public static String ocdFrPath = PathConfig.dataDir +"ocd_fr.xml";

	private HashMap<Integer,ArrayList<DocumentEntry>> entriesByYear = new HashMap<Integer,ArrayList<DocumentEntry>>();

	public OcdIndexWriter() {
		// Both scans must finish before writeIndex, since it writes only what entriesByYear holds
		// at that point.
		scanDirectory(rsDirectory);
		scanDirectory(roDirectory);
		writeIndex();
	}

	private final void writeIndex() {

		XmlNodeProps dataRoot = new XmlNodeProps("data");
		Integer[] years = entriesByYear.keySet().toArray(new Integer[0]);
		// Years are written in ascending order; within a year, entries keep the volume order set
		// during scanning.
		Arrays.sort(years);
		for (int year : years) {
			ArrayList<DocumentEntry> entries = entriesByYear.get(year);
			for (DocumentEntry entry : entries) {
				XmlNodeProps descriptorNode = new XmlNodeProps("entry", dataRoot);
				descriptorNode.addAttribute("file", entry.file);
				descriptorNode.addAttribute("year", ""+ entry.year);
				descriptorNode.addAttribute("firstpage", ""+ entry.firstPage);
				descriptorNode.addAttribute("lastpage", ""+ entry.lastPage);
				descriptorNode.addAttribute("volume", ""+ entry.volume);
				dataRoot.addChild(descriptorNode);
			}
		}
		XmlWriter.write(dataRoot, new File(ocdFrPath));
	}

	private final void scanDirectory(String ocdFolder) {

		for (FileRef docFile : new FileRef(ocdFolder).files(new String[]{".ocd"})) {
			DocumentEntry entry = new DocumentEntry();

			// Splits a name such as "RO_1967_3.ocd" into ["RO","1967","3"], giving year 1967 and
			// volume 3; names with fewer than three segments throw.
			String[] groups = docFile.name().replaceAll(".ocd","").split("_");

			entry.file = docFile.path();
			entry.year = Integer.parseInt(groups[1]);
			entry.volume = Integer.parseInt(groups[2]);
			if (!entriesByYear.containsKey(entry.year)) {
				entriesByYear.put(entry.year, new ArrayList<DocumentEntry>());
			}
			entriesByYear.get(entry.year).add(entry);
		}

		// number the pages of each year consecutively across its volumes
		for (int year : entriesByYear.keySet()) {
			ArrayList<DocumentEntry> pages = entriesByYear.get(year);
			Collections.sort(pages, new VolumeComparator(this));
			// For example, volume 1 with 300 pages gets pages 1 to 300 and volume 2 with 314 pages
			// gets pages 301 to 614.
			int pageNo = 1;

			for (DocumentEntry descriptor : pages) {
				OCDDocument ocdDoc = new OCDDocument(descriptor.file);
				descriptor.firstPage = pageNo;
				pageNo += ocdDoc.nbOfPages();
				descriptor.lastPage = pageNo -1;
				ocdDoc.close();
			}
		}
	}

	public static void main(String[] args) {
		new OcdIndexWriter();
	}
}
