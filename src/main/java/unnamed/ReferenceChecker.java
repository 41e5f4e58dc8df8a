/*
 * Checks that the French, German and Italian volume folders of each year agree. loadVolumes reads
 * every folder into a VolumeRecord, filed in a YearIndex by year and language. The constructor
 * then prints per-year XML file counts and compares the publication dates of the acts. For each
 * year, the language with the most XML files serves as reference, and each of its dates is looked
 * up in the other two languages, with results printed to standard output.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ReferenceChecker extends XmlTool {

	/**
	 * Slot order in each year's array is French 0, German 1, Italian 2, which differs from the
	 * order of MetadataWriter's language constants.
	 */
	private static final int LANG_FRENCH = 0;
	private static final int LANG_GERMAN = 1;
	private static final int LANG_ITALIAN = 2;

	private static final String outputDir = "C:\\Users\\user\\Desktop\\PON\\akomaNtoso";

	YearIndex volumes = new YearIndex(this);

	private Pattern datePattern = Pattern.compile("\\d+{4}-\\d+{2}(-\\d+{2})?");
	private boolean checkDates = false;


	
	public ReferenceChecker() {
		loadVolumes(outputDir);
		compareVolumeCounts();
		compareReferences();
	}



	private void compareVolumeCounts() {
		Integer[] years = volumes.sortedYears();

		for(int i=0; i<years.length; ++i) {
			VolumeRecord[] group = volumes.get(years[i]);
			// Every year needs folders in all three languages; otherwise a slot is null when its
			// count is read.
			if(group[0].xmlCount==group[1].xmlCount && group[0].xmlCount==group[2].xmlCount) {
				System.out.println("XX_1947_"+years[i]+" Same amount of files ");
			} else {
				System.out.println("XX_1947_"+years[i]+" Difference detected >> BS: "+group[1].xmlCount+" // CS: "+group[2].xmlCount+" // RS: "+group[0].xmlCount);
			}
		}
	}



	private void compareReferences() {
		Integer[] years = volumes.sortedYears();

		for(int i=0; i<years.length; ++i) {
			VolumeRecord[] group = volumes.get(years[i]);

			// determine reference language
			int max = -1;
			int index = -1;
			// The strict > keeps the first highest count, so ties go to the lower index, e.g.
			// counts 12, 14, 14 pick German at index 1.
			for(int j=0; j<3; ++j) {
				if(group[j].xmlCount>max) {
					max = group[j].xmlCount;
					index = j;
				}
			}

			// get dates in reference language
			String[] dates = group[index].sortedDates();

			HashSet<String> dateSet = new HashSet<>();
			for(String date : dates) {
				dateSet.add(date);
			}

			// compare dates with reference language
			for(String date : dates) {
				ArrayList<PageReference> refs = group[index].getReferences(date);

				for(int j=0; j<3; ++j) {
					if(j==index) {
						continue;
					}
					ArrayList<PageReference> refs2 = group[j].getReferences(date);
					// A date missing from the compared language gives null, and printReferences
					// then prints only the reference list.
					if(refs2==null) {
						reportMismatch("date not found", date, index, j);
						printReferences("reference", refs);
						printReferences("compared", refs2);
					} else {
						if(refs2.size()!=refs.size()) {
							reportMismatch("different sizes ("+Math.abs(refs2.size() - refs.size())+")", date, index, j);
							printReferences("reference", refs);
							printReferences("compared", refs2);
						}
					}
				}
			}
		}
	}



	private void printReferences(String prefix, ArrayList<PageReference> refs) {
		if(refs==null) {
			return;
		}
		for(PageReference ref : refs) {
			System.out.println(prefix+": "+ref.fileName+" "+ref.pageNumber);
		}
	}



	private final void reportMismatch(String headline, String date, int index, int index2) {
		System.out.println(headline+": "+date+", reference: "+languageName(index)+", compared: "+languageName(index2));
	}



	private final String languageName(int index) {
		if(index==0) {
			return "french";
		}
		if(index==1) {
			return "german";
		}
		if(index==2) {
			return "italian";
		}
		return "--";
	}



	private void loadVolumes(String outDir) {
		for(FileRef child : new FileRef(outDir).children()) {
			String name = child.getFileName();

			String[] parts = name.split("_");
			VolumeRecord vol = new VolumeRecord(this);
			// Folder names are split at underscores: the first token picks the language and the
			// third becomes the year, e.g. "BS_1947_03" gives German and 3.
			vol.year = Integer.parseInt(parts[2]);
			vol.name = name;
			// Any other prefix leaves languageIndex at its default 0, the French slot.
			switch (parts[0]) {
			case "BS" : vol.languageIndex = LANG_GERMAN; break;
			case "CS" : vol.languageIndex = LANG_ITALIAN; break;
			case "RS" : vol.languageIndex = LANG_FRENCH; break;
			}
			volumes.addVolume(vol);

			scanVolumeFiles(vol, child);
		}
	}



	private void scanVolumeFiles(VolumeRecord vol, FileRef volume) {
		FileRef[] files = volume.children();

		for(int i=0; i<files.length; ++i) {
			// The name is lower-cased before the extension test and is also stored as the
			// reference's file name.
			String name = files[i].getFileName().toLowerCase();
			if(name.endsWith("xml")) {
				vol.xmlCount++;

				Document xml = parseDocument(files[i]);
				Element publication = findChild(xml.getDocumentElement(), "publication");
				PageReference ref = new PageReference(this);
				ref.date = publication.getAttribute("date");
				Element firstPage = findChild(xml.getDocumentElement(), "ch:actFirstPageNumber");
				// A missing value attribute records page -1.
				ref.pageNumber = firstPage.hasAttribute("value") ? Integer.parseInt(firstPage.getAttribute("value")) : -1;
				ref.fileName = name;
				vol.addReference(ref);

				// Off while checkDates is false; "undefined" is accepted as a date.
				if(checkDates && !datePattern.matcher(ref.date).matches() && !ref.date.equals("undefined")) {
					System.out.println("invalid date "+ref.date+", "+vol.name+".ocd, p. "+ref.pageNumber);
				}

			} else if(name.endsWith("png") || name.endsWith("jpg")) {
				vol.imageCount++;
			}
		}
	}
	
	
	public static void main(String[] args) {
		new ReferenceChecker();
	}
	
}
