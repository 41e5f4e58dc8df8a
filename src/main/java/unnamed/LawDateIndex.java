package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import garrovel.projects.fedlex.Language;

/**
 * The issues of the official compilations: for each language, year and issue, the date of the
 * issue and its first and last page. The table is the LawDates.csv resource beside this class
 * (lang;year;issue;date;first;last, date as yyyy-MM-dd); the volumes of the collection before 1948
 * are the rows of year 0. What the table does not hold gives the defaults below.
 */
public class LawDateIndex
{
	/**
	 * Loaded once, on the first find; issues and dates run in parallel, the date of issues row i
	 * being dates row i.
	 */
	private static List<int[]> issues;
	private static List<String> dates;

	/** The language code of a language index: de, fr or it. */
	public static String formatLanguage(int language)
	{
		return Language.LANGUAGE_PREFIXES[language];
	}

	/** The language index of a language code such as "fr", or of a collection code such as "RO". */
	public static int parseLanguage(String language)
	{
		int index = Language.indexOf(language);
		return index >= 0 ? index : Language.langIndexOf(language);
	}

	/**
	 * The date of the issue a file is named after, such as "RO_1958_09" or "RO_1958_09.ocd"; the
	 * first day of the year when the table does not know the issue.
	 */
	public static String normalizeDate(String fileName)
	{
		// Cuts everything from the first dot and splits on underscores: RO_1958_09.ocd gives RO,
		// 1958 and 09.
		String[] parts = FileRef.fileName(fileName).replaceAll("\\..*$", "").split("_");
		int year = Language.yearOf(fileName);
		// The issue part must be all digits; otherwise, or when no row matches, the year's first
		// day is used.
		if(parts.length > 2 && parts[2].matches("\\d+"))
		{
			int row = find(Language.langIndexOf(parts[0]), year, Integer.parseInt(parts[2]));
			if(row >= 0)
				return dates.get(row);
		}
		// For example RO_1958 without an issue gives 1958-01-01.
		return year + "-01-01";
	}

	/** The first page of the issue; 1 when unknown. */
	public static int articleNumber(int language, int year, int issue)
	{
		int row = find(language, year, issue);
		return row < 0 ? 1 : issues.get(row)[4];
	}

	/** The last page of the issue; -1 when unknown. */
	public static int articleEnd(int language, int year, int issue)
	{
		int row = find(language, year, issue);
		return row < 0 ? -1 : issues.get(row)[5];
	}

	/** The first page of the volume of the collection before 1948; 1 when unknown. */
	public static int rangeStart(int language, int volume)
	{
		// Volumes before 1948 are the rows of year 0, with the volume number as the issue.
		return articleNumber(language, 0, volume);
	}

	/** The last page of the volume of the collection before 1948; -1 when unknown. */
	public static int rangeEnd(int language, int volume)
	{
		return articleEnd(language, 0, volume);
	}

	/**
	 * synchronized so that only one thread loads the table; the lookup is a linear scan, and the
	 * first match wins when rows repeat.
	 */
	private static synchronized int find(int language, int year, int issue)
	{
		if(issues == null)
		{
			issues = new ArrayList<>();
			dates = new ArrayList<>();
			Iterator<?> rows = CsvFile.fromFile(ResourceRoot.resource(LawDateIndex.class, "LawDates.csv")).rows();
			while(rows.hasNext())
			{
				Row row = (Row)rows.next();
				// Skips rows of fewer than six cells and the header row, whose first cell is lang.
				if(row.size() < 6 || row.valueMatchesAt(0, "lang", ""))
					continue;
				// Column 3 stays 0, because the date is kept as text in dates.
				issues.add(new int[]{parseLanguage(row.getTrimmedAt(0)), row.getIntAt(1), row.getIntAt(2), 0, row.getIntAt(4), row.getIntAt(5)});
				dates.add(row.getTrimmedAt(3));
			}
		}
		for(int i = 0; i < issues.size(); i++)
			if(issues.get(i)[0] == language && issues.get(i)[1] == year && issues.get(i)[2] == issue)
				return i;
		return -1;
	}
}
