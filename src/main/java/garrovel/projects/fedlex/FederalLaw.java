package garrovel.projects.fedlex;

import java.util.Iterator;

import garrovel.common.collection.EntryMap;
import garrovel.ocd.OCD;

import unnamed.CsvFile;
import unnamed.ResourceRoot;
import unnamed.Row;

/**
 * The federal laws known by title, from the FederalLaws.csv resource beside this class (title and
 * reference, separated by a semicolon), and the ranks of the hierarchy levels.
 */
public class FederalLaw
{
	private static EntryMap<String, String> laws;

	/** The collection code before 1948 of a collection code, such as "RS" for "RO". */
	public static String legacyCode(String collection)
	{
		int index = Language.langIndexOf(collection);
		// Unknown codes come back unchanged, and a legacy code gives itself.
		return index < 0 ? collection : Language.LEGACY_COLLECTIONS[index];
	}

	/** The hierarchy level of a block class, from 1 (part) to 5 (subsection), or -1. */
	public static int rank(String classname)
	{
		String[] levels = {"partie", "chapitre", "sous-chapitre", "section", "sous-section"};
		// The auto prefix is trimmed and case ignored, so "Chapitre" gives 2.
		String name = OCD.TrimClassnameAutoPrefix(classname);
		for(int i = 0; name != null && i < levels.length; i++)
			if(levels[i].equalsIgnoreCase(name))
				return i + 1;
		return -1;
	}

	/**
	 * The reference of the law whose title, without accents and spaces, is the given one, or with
	 * exact false the first whose title starts with it; null when none.
	 */
	public static String resolve(String title, boolean exact)
	{
		// Keys lose their spaces when loaded, so the title must come without spaces. Without
		// exact, the first key in map order wins.
		for(java.util.Map.Entry<String, String> law : laws().entrySet())
			if(exact ? law.getKey().equalsIgnoreCase(title) : law.getKey().toLowerCase().startsWith(title.toLowerCase()))
				return law.getValue();
		return null;
	}

	/**
	 * Synchronized so the table is loaded once even when several threads ask at once.
	 */
	private static synchronized EntryMap<String, String> laws()
	{
		if(laws == null)
		{
			laws = new EntryMap<>();
			Iterator<?> rows = CsvFile.fromFile(ResourceRoot.resource(FederalLaw.class, "FederalLaws.csv")).rows();
			while(rows.hasNext())
			{
				Row row = (Row)rows.next();
				// Rows of fewer than two cells are skipped, as is the title row.
				if(row.size() > 1 && !row.valueMatchesAt(0, "title", ""))
					laws.put(row.getTrimmedAt(0).replace(" ", ""), row.getTrimmedAt(1));
			}
		}
		return laws;
	}
}
