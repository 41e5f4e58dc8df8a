/*
 * Parses a Fedlex file name into its underscore-separated segments (series, year, number, optional
 * part, page) plus extension, and rebuilds names, folders and paths from them. The series alone
 * decides the language, and the getters turn the text segments into numbers with fallbacks for
 * missing ones. Instances come from a path, a File or an OCDPage's entry filename.
 */
package garrovel.projects.fedlex;

import java.io.File;

import garrovel.common.Decimals;
import garrovel.common.collection.FluentString;
import garrovel.common.xml.NumberParser;
import garrovel.ocd.object.OCDPage;

public class FedlexFileName {

	public static final String SEPARATOR = "_";

	public String series;
	public String year;
	public String number;

	/** optional part segment, starts with a letter */
	public String part;
	/** page */
	public String page;

	public String extension;


	public FedlexFileName(File file) {
		this(file.getName());
	}

	public FedlexFileName(String filename) {
		int i;
		int j = 0;

		// split path -> name + extension
		if ((i = filename.lastIndexOf("/")) > -1
			|| (i = filename.lastIndexOf("\\")) > -1) {
			filename = filename.substring(i+1, filename.length());
		}
		// The extension starts after the first dot, not the last; a dot at index 0 is not taken as
		// an extension separator, so a name like ".ocd" stays whole.
		if ((i = filename.indexOf(".")) > 0) {
			extension = filename.substring(i+1, filename.length());
			filename = filename.substring(0, i);
		}
		// split name -> series, year, number, part, page
		String[] parts = filename.split(SEPARATOR);

		i = parts.length;
		series = j < i ? parts[j++].toUpperCase() : "";
		year = j < i ? parts[j++] : "";
		number = j < i ? parts[j++] : "";
		// A fourth segment counts as the part only if it starts with a letter: "RO_1967_12_a_3"
		// gives part "a" and page "3", while "RO_1967_12_3" gives part "" and page "3".
		part = j < i && Character.isLetter(parts[j].charAt(0)) ? parts[j++] : "";
		page = j < i ? parts[j] : "";
	}

	/**
	 * @return the language index: 0=de, 1=fr, 2=it, -1 otherwise
	 */
	public int languageIndex() {
		switch (series) {
			case "AS":
			case "BS":
				return 0;
			case "RO":
			case "RS":
				return 1;
			case "RU":
			case "CS":
				return 2;
			default:
				return -1;
		}
	}

	/**
	 * @return the language code: de, fr, it or empty
	 */
	public String languageCode() {
		switch (series) {
			case "AS":
			case "BS":
				return "de";
			case "RO":
			case "RS":
				return "fr";
			case "RU":
			case "CS":
				return "it";
			default:
				return "";
		}
	}

	public int getNumber() {
		// An empty or missing number segment yields 0, which isPrimary relies on.
		return FluentString.isNullOrEmpty(number) ? 0 : NumberParser.parseNumber(true, number);
	}

	public int getYear() {
		return FluentString.isNullOrEmpty(year) ? 0 : NumberParser.parseInt(year, 0);
	}

	public int getPage() {
		// A missing page yields -1, so callers can tell it apart from a real page number.
		return FluentString.isNullOrEmpty(page) ? -1 : NumberParser.parseInt(page, -1);
	}

	public boolean isBaseYear() {
		return getYear() == 1947;
	}

	public boolean isPrimary() {
		// True for any year other than 1947 whose number segment is empty or parses to 0.
		return !isBaseYear() && getNumber() == 0;
	}

	public boolean isEvenPage() {
		// With no page, getPage gives -1 and -1 % 2 is -1 in Java, so the result is false.
		return getPage() % 2 == 0;
	}

	public String folderName() {
		return series +"_"+ year +"_"+ number
			+ (FluentString.isNullOrEmpty(part) ? "" : "_"+ part)
			+ "/";
	}

	public String nameWithExtension(String extension) {
		return series +"_"+ year +"_"+ number
			+ (FluentString.isNullOrEmpty(part) ? "" : "_"+ part)
			+ (extension.isEmpty() || extension.startsWith(".") ? extension : "."+ extension);
	}

	public String pathWithExtension(String extension) {
		// Prefixes a series_year folder, so "RO_1967_12" with "pdf" becomes
		// "RO_1967/RO_1967_12.pdf".
		return series +"_"+ year +"/"+ series +"_"+ year +"_"+ number
			+ (Decimals.isBlank(part) ? "" : "_"+ part)
			+ (extension.isEmpty() || extension.startsWith(".") ? extension : "."+ extension);
	}

	public String pageNameWithExtension(String extension) {
		// Leaves out the part segment and always includes the page, even when the page is empty.
		return series +"_"+ year +"_"+ number +"_"+ page
			+ (extension.isEmpty() || extension.startsWith(".") ? extension : "."+ extension);
	}

	public static FedlexFileName of(String filename) {
		return new FedlexFileName(filename);
	}

	public static FedlexFileName of(OCDPage page) {
		return new FedlexFileName(page.entryFilename());
	}

	@Override
	public String toString() {
		// Empty part and page segments still appear, for example "RO-1967-12_-p.ocd".
		return series +"-"+ year +"-"+ number +"_"+ part +"-p"+ page +"."+ extension;
	}

}
