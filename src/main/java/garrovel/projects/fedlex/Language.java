package garrovel.projects.fedlex;

import garrovel.common.collection.EntryMap;

/**
 * The languages of the Swiss federal law collections. The official compilation appears as AS in
 * German, RO in French and RU in Italian; before 1948 the consolidated collection is BS, RS and CS.
 * Language indexes are 0 for German, 1 for French and 2 for Italian.
 */
public interface Language
{
	/** The ISO 639-1 codes the dictionaries are looked up by; LANGUAGE_NAMES holds their names. */
	String[] LANGUAGE_CODES = ("sq ar hy eu bn bg ca zh hr cs da nl en et fo fj fi fr gl ka de el gu he hi hu is it ja kk "
		+ "ko lv lt mk ms no fa pl pt ro ru sr sk sl es sw sv tl ta te th tr uk ur uz vi cy xh yi zu").split(" ");
	/**
	 * Same index as LANGUAGE_CODES, 60 each; an addition must go into both at the same place.
	 */
	String[] LANGUAGE_NAMES = ("Albanian,Arabic,Armenian,Basque,Bengali,Bulgarian,Catalan,Chinese,Croatian,Czech,Danish,Dutch,"
		+ "English,Estonian,Faroese,Fijian,Finnish,French,Galician,Georgian,German,Greek,Gujarati,Hebrew,Hindi,Hungarian,"
		+ "Icelandic,Italian,Japanese,Kazakh,Korean,Latvian,Lithuanian,Macedonian,Malay,Norwegian,Persian,Polish,Portuguese,"
		+ "Romanian,Russian,Serbian,Slovak,Slovenian,Spanish,Swahili,Swedish,Tagalog,Tamil,Telugu,Thai,Turkish,Ukrainian,Urdu,"
		+ "Uzbek,Vietnamese,Welsh,Xhosa,Yiddish,Zulu").split(",");

	/** The codes of the collections, by language index: today's, then those before 1948. */
	String[] COLLECTIONS = {"AS", "RO", "RU"}, LEGACY_COLLECTIONS = {"BS", "RS", "CS"};
	/**
	 * By language index, matching COLLECTIONS.
	 */
	String[] LANGUAGE_PREFIXES = {"de", "fr", "it"};

	/** The columns of the citation tables, in the order of a year file's rows: a consolidated table is made with them. */
	String[] CITATION_COLUMNS = {"code", "source", "volume", "page", "content", "fct", "type", "valid_from", "valid_to",
		"refers_to", "id", "chapter", "subchapter", "section", "subsection"};

	/** The month names, without accents, by language index. */
	String[][] MONTHS = {
		"januar februar marz april mai juni juli august september oktober november dezember".split(" "),
		"janvier fevrier mars avril mai juin juillet aout septembre octobre novembre decembre".split(" "),
		"gennaio febbraio marzo aprile maggio giugno luglio agosto settembre ottobre novembre dicembre".split(" ")};

	/** A date as day, month and year separated by dots, such as "12.3.1958". */
	java.util.regex.Pattern datePattern = java.util.regex.Pattern.compile("\\d{1,2}\\s*\\.\\s*\\d{1,2}\\s*\\.\\s*\\d{4}");

	/** The letters after an article number, such as the bis of "Art. 5bis", in their order. */
	String[] SECTION_CODES = {"bis", "ter", "quater", "quinquies", "sexies", "septies", "octies", "novies", "decies"};
	/**
	 * Built when the interface loads, giving bis 1, ter 2, and so on.
	 */
	EntryMap<String, Integer> codeOrder = order(SECTION_CODES);

	/** The running head of a page of the law tables: a page number and a year, such as "1234 1958". */
	String headerRegex = "^\\d+\\s+\\d{4}$";

	static EntryMap<String, Integer> order(String[] codes)
	{
		EntryMap<String, Integer> order = new EntryMap<>();
		for(int i = 0; i < codes.length; i++)
			order.put(codes[i], i + 1);
		return order;
	}

	/**
	 * A copy, so callers cannot change the shared array.
	 */
	static String[] sectionCodes() { return SECTION_CODES.clone(); }

	/**
	 * Case is ignored; an unknown code gives null.
	 */
	static String getLanguageNameByCode(String code)
	{
		for(int i = 0; i < LANGUAGE_CODES.length; i++)
			if(LANGUAGE_CODES[i].equalsIgnoreCase(code))
				return LANGUAGE_NAMES[i];
		return null;
	}

	/** The index of the language code "de", "fr" or "it", or -1. */
	static int indexOf(String code)
	{
		for(int i = 0; i < LANGUAGE_PREFIXES.length; i++)
			if(LANGUAGE_PREFIXES[i].equalsIgnoreCase(code == null ? "" : code.trim()))
				return i;
		return -1;
	}

	/** The language index of a collection code such as "RO", or -1. */
	static int langIndexOf(String collection)
	{
		for(int i = 0; i < COLLECTIONS.length; i++)
			if(COLLECTIONS[i].equalsIgnoreCase(collection) || LEGACY_COLLECTIONS[i].equalsIgnoreCase(collection))
				return i;
		return -1;
	}

	/** The language code of a collection code, such as "fr" for "RO". */
	static String langPrefix(String collection)
	{
		int index = langIndexOf(collection);
		// An unknown collection is lower-cased as its own prefix, "EN" giving "en".
		return index < 0 ? collection.toLowerCase() : LANGUAGE_PREFIXES[index];
	}

	/** The text of the collection's language among texts given in French, German and Italian. */
	static String pickText(String collection, String[] frDeIt)
	{
		int index = langIndexOf(collection);
		// The texts come French first, so index 0 (German) picks 1 and 1 (French) picks 0. An
		// unknown collection (-1) falls to 2, Italian.
		return frDeIt[index == 0 ? 1 : index == 1 ? 0 : 2];
	}

	/** The first four-digit number of a file name, such as 1958 for "RO_1958_09.ocd"; 0 if none. */
	static int yearOf(String fileName)
	{
		// Digits touching the four are not a year: "file_20221" gives 0.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?<!\\d)\\d{4}(?!\\d)").matcher(fileName);
		return m.find() ? Integer.parseInt(m.group()) : 0;
	}

	/**
	 * The change that a line of a law table names, such as "aufgehoben", by the keyword it starts
	 * with, or null. Tables before 1969 give no insertions.
	 */
	static String keywordOf(String label, boolean post1968)
	{
		// A null label counts as empty and gives null.
		String text = label == null ? "" : label.trim().toLowerCase();
		// The keyword comes back in lower case as listed. Before 1969 only repeals and changes are
		// matched.
		for(String keyword : post1968 ? new String[]{"aufgehoben", "abrogé", "abrogato", "eingefügt", "introduit", "introdotto", "geändert", "modifié", "modificato"}
			: new String[]{"aufgehoben", "abrogé", "abrogato", "geändert", "modifié", "modificato"})
			if(text.startsWith(keyword))
				return keyword;
		return null;
	}

	/** If a line of a law table ends a row: its text ends a sentence. */
	static boolean isRowEnd(String label)
	{
		String text = label == null ? "" : label.trim();
		// A null or blank line never ends a row.
		return text.endsWith(".") || text.endsWith(";");
	}

	/** If a field of a law table is a section title: text in capitals. */
	static boolean isSectionTitle(String field)
	{
		// A letter is needed, so "123" is no title though it equals its upper case.
		return field != null && !field.isBlank() && field.equals(field.toUpperCase()) && field.chars().anyMatch(Character::isLetter);
	}
}
