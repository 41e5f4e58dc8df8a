package garrovel.projects.fedlex;

/**
 * The columns of the law records and the rules of their sources.
 */
public interface FedlexConstants
{
	/** The title columns of the hierarchy levels, from level 1 (part) to 5 (subsection). */
	String[] TITLE_COLUMNS = {"part", "chapter", "subchapter", "section", "subsection"};

	/** The columns of a law record. */
	String[] COLUMNS = {"id", "type", "sys", "part", "chapter", "subchapter", "section", "subsection", "content", "source", "volume", "page", "valid_from", "refers_to", "fct"};

	/** A date such as "12. 3. 1958". */
	java.util.regex.Pattern DOTTED_DATE_PATTERN = java.util.regex.Pattern.compile("\\d{1,2}\\.\\s?\\d{1,2}\\.\\s?\\d{4}");
	/** A date with the month's name, such as "12 mars 1958". */
	java.util.regex.Pattern MONTH_DATE_PATTERN = java.util.regex.Pattern.compile("\\d{1,2}\\s+\\p{L}+\\s+\\d{4}");
	/** The signs set apart by spaces before month dates are matched. */
	String[] PUNCTUATION = {"(", ")", "[", "]"};

	/**
	 * Levels 1 to 5; any other level throws ArrayIndexOutOfBoundsException.
	 */
	static String titleColumn(int level)
	{
		return TITLE_COLUMNS[level - 1];
	}

	/** The sources with the codes of the collection before 1948, such as "RO 12" giving "RS 12". */
	static String normalizeSource(String sources)
	{
		String text = sources;
		for(int i = 0; i < Language.COLLECTIONS.length; i++)
			text = text.replaceAll("\\b" + Language.COLLECTIONS[i] + "\\b", Language.LEGACY_COLLECTIONS[i]);
		return text;
	}

	static int yearOf(String fileName)
	{
		return Language.yearOf(fileName);
	}
}
