/*
 * Maps an act id to its page number in each of three languages, read from the "Pages.csv" resource
 * into a static cache the first time it is needed. pageOf finds the act in that cache and picks
 * one language slot.
 */
package garrovel.projects.fedlex;

import java.util.Arrays;
import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.collection.KeyMap;

import unnamed.CsvFile;
import unnamed.ResourceRoot;
import unnamed.Row;

public class PageNumbers {

	public int id;
	/**
	 * Indexed by the id that Language.indexOf returns; slots without a CSV row stay 0.
	 */
	public int[] pagesByLanguage = new int[3];

	private static KeyMap<PageNumbers> cache = null;


	public PageNumbers(int initId) {
		id = initId;
	}

	@Override
	public String toString() {
		return id +" "+ Arrays.toString(pagesByLanguage);
	}

	public static int pageOf(int actID, int langID) {
		PageNumbers pageNumbers = loadPages().find(Integer.valueOf(actID));

		// Returns -1 for an unknown act, 0 for a known act that has no row in that language, and
		// throws ArrayIndexOutOfBoundsException if langID is outside 0 to 2.
		return pageNumbers == null ? -1 : pageNumbers.pagesByLanguage[langID];
	}

	/**
	 * loads the page numbers per language from the "Pages.csv" resource,
	 * cached after the first call
	 */
	public static KeyMap<PageNumbers> loadPages() {
		if (cache == null) {

			cache = new KeyMap<PageNumbers>();
			Iterator rows = CsvFile.fromFile(
				ResourceRoot.resource(Language.class, "Pages.csv")).rows();

			PageNumbers pageNumbers;
			int number;

			while (rows.hasNext()) {
				Row partRow = (Row) rows.next();
				// Skips the header row, whose first column is "lang", as well as rows whose first
				// column is empty.
				if (partRow.valueMatchesAt(0, new String[]{"lang",""})) {
					continue; // skip key line
				}

				// Column 1 holds the act id, column 3 the page and column 0 the language key; rows
				// with the same id fill different slots of one entry.
				number = partRow.getIntAt(1);
				pageNumbers = cache.find(Integer.valueOf(number));
				if (pageNumbers == null) {
					cache.put(number, pageNumbers = new PageNumbers(number));
				}
				number = partRow.getIntAt(3);
				String langKey = partRow.getTrimmedAt(0);
				int langID = Language.indexOf(langKey);
				// The entry is created before the language is checked, so a row with an unknown
				// language still leaves a PageNumbers object in the cache.
				if (langID > -1) {
					pageNumbers.pagesByLanguage[langID] = number;
				} else {
					Log.debug(Language.class, ".Map - bad langID: "+ partRow);
				}
			}
		}
		return cache;
	}


	public static void main(String... args) {
		loadPages();
	}
}
