/*
 * Supplies MetadataWriter with the metadata of one bundle file. The constructor derives a
 * two-digit document number from the path. Each of the three title getters asks BookCategories for
 * a category text and, when that text ends open, appends a page range from LawDateIndex.
 * setFileName must run before any title getter, because it sets the issue number those page
 * lookups use; until then the issue number stays -1.
 */
package unnamed;

import java.util.regex.Matcher;

import garrovel.projects.fedlex.akoma.TextUtils;

public class BundleMetadata extends MetadataWriter {


	private String filePath;
	private String year;
	private String folder;
	private String docNumber;
	private int issueNumber = -1;

	public BundleMetadata(String filePath, String folderName, String year) {
		this.filePath = filePath;
		this.year = year;
		this.folder = folderName;

		// When TextUtils.ROMAN_PATTERN finds a match, the whole path with its dots removed goes to
		// TextUtils.romanToDecimal and the result is padded to two digits; otherwise the number is
		// "-".
		Matcher m = TextUtils.ROMAN_PATTERN.matcher(filePath);
		if(m.find()) {
			docNumber = padToTwo(""+TextUtils.romanToDecimal(filePath.replaceAll("\\.", "")));
		} else {
			docNumber = "-";
		}
	}


	@Override
	public void setLanguage(int targetLanguage) {
		//		ignore
	}


	@Override
	public String getTitleFr() {
		String category = BookCategories.categorize(this.filePath, this.folder, FRENCH);
		// An open category, ending in a space or " (", gets the page range and a closing ")", e.g.
		// a category ending " (" with pages 10 to 20 ends " (p. 10-20)".
		if(category.endsWith(" ") || category.endsWith(" (")) {
			category += "p. "+getStartPage(FRENCH)+"-"+getEndPage(FRENCH)+")";
		}
		return category;
	}


	@Override
	public String getTitleDe() {
		String category = BookCategories.categorize(this.filePath, this.folder, GERMAN);
		if(category.endsWith(" ") || category.endsWith(" (")) {
			category += "S. "+getStartPage(GERMAN)+"-"+getEndPage(GERMAN)+")";
		}
		return category;
	}


	@Override
	public String getTitleIt() {
		String category = BookCategories.categorize(this.filePath, this.folder, ITALIAN);
		if(category.endsWith(" ") || category.endsWith(" (")) {
			category += "p. "+getStartPage(ITALIAN)+"-"+getEndPage(ITALIAN)+")";
		}
		return category;
	}


	@Override
	public String getFullTitle() {
		return BookCategories.categorize(this.filePath, this.folder, 3);
	}


	private int getStartPage(int languageIndex) {
		return LawDateIndex.rangeStart(languageIndex, issueNumber);
	}


	private int getEndPage(int languageIndex) {
		return LawDateIndex.rangeEnd(languageIndex, issueNumber);
	}


	@Override
	public String getPublicationDate() {
		// The publication date is always the last day of the given year, e.g. "31.12.1947".
		return "31.12."+year;
	}


	@Override
	public String getYear() {
		return year;
	}


	@Override
	public String getDocNumber() {
		return docNumber;
	}


	@Override
	public String getCollectionName(int targetLanguage) {
		if(targetLanguage==LANG_DE) {
			return "Bereinigte Sammlung";
		}
		if(targetLanguage==LANG_FR) {
			return "Recueil systèmatique";
		}
		return "Collezione sistematica";
	}



	@Override
	public void setFileName(String fileName) {
		super.setFileName(fileName);
		// Drops the extension, then takes the third underscore-separated token as the issue
		// number, e.g. "RS_1947_05.xml" gives 5; names with fewer than three tokens throw.
		if(fileName.indexOf(".")>=0) {
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
		}

		issueNumber = Integer.parseInt(fileName.split("_")[2]);

	}

}
