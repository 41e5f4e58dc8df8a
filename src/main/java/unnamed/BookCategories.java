/*
 * Maps a book's type and name, as they appear in a register, to a category label in one of three
 * languages or to a category code. A static block fills bookTypeRows, which maps each type key,
 * such as "Vorwort" or a Roman numeral, to one or more rows of BOOK_SERIES_TABLE. categorize looks
 * the type up and normalizes the name with normalizeName. It then returns a cell of the first
 * listed row whose text in any language contains that name. Unmatched cases go to
 * fallbackCategory, which handles "Band" types and four-digit year ranges; getCategoryName reads
 * the separate three-row CATEGORY_NAMES table directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class BookCategories {
	/**
	 * The language constants equal the matching column indices, so a LANG_ value can be passed
	 * wherever a column index is expected.
	 */
	public final static int LANG_DE = 0;
	public final static int LANG_FR = 1;
	public final static int LANG_IT = 2;
	
	public final static int COLUMN_DE = 0;
	public final static int COLUMN_FR = 1;
	public final static int COLUMN_IT = 2;
	/**
	 * Passing COLUMN_CODE as the language to categorize or getCategoryName returns the code, such
	 * as "BS_E", instead of a translated name.
	 */
	public final static int COLUMN_CODE = 3;
	
	/**
	 * The unescaped dot matches any single character, so both "1848-1947" and "1848/1947" match,
	 * and find() accepts the range anywhere in the string.
	 */
	private final static Pattern VOLUME_NUMBER_PATTERN = Pattern.compile("\\d{4}.\\d{4}");
	
	/**
	 * Indexed by row (level) and language; the last column holds the category code.
	 */
	private final static String[][] CATEGORY_NAMES = {
		{"Allgemeine Hinweise", "Indications générales", "Indicazioni generali", "AS_AH"},
		{"Sachregister", "Table alphabétique", "Indice alfabetico", "AS_SR"},
		{"Systematisches Verzeichnis", "Table systématique", "Indice sistematico", "AS_SV"}
	};

	/**
	 * Indexed by row (Vorwort, registers, Band, then the book titles) and language; the last column holds the category code.
	 */
	private final static String[][] BOOK_SERIES_TABLE = {
			{"Vorwort", "Avant-propos", "Prefazione", "BS_VW"},	//0 Vorwort
			{"\\d{4}-\\d{4}", "\\d{4}-\\d{4}", "\\d{4}-\\d{4}", "BS_CG"}, //1 (present, but not used)
			{"Alphabetisches Sachregister", "Table alphabétique", "Indice alfabetico", "BS_AS"}, //2
			{"Alphabetisches Titelregister", "Table alphabétique des titres", "Indice alfabetico dei titoli", "BS_AT"},	//3
			{"Band", "Volume", "Volume", "BS_IV"}, //4
			{"I. Grundlagen der Eidgenossenschaft (Bd. 1, ", "I. Les règles fondamentales de la Confédération (vol. 1, ", "I. Le norme fondamentali della Confederazione (vol. 1, ", "BS_E"}, //5
			{"II. Bürgerrecht und Niederlassung (Bd. 1, ", "II. Le droit de cité et l'établissement (vol. 1, ", "II. Cittadinanza svizzera e domicilio (vol. 1, ", "BS_E"},
			{"III. Die Organisation des Bundes (Bd. 1, ", "III. L'Organisation de la Confédération (vol. 1, ", "III. Organizzazione della Confederazione (vol. 1, ", "BS_E"},
			{"IV. Zivilrecht (Bd. 2, ", "IV. Droit civil (vol. 2, ", "IV. Diritto Civile (vol. 2, ", "BS_E"},
			{"V. Schuldbetreibung und Konkurs (Bd. 3, ", "V. Poursuite pour dettes et faillite (vol. 3, ", "V. Esecuzione e fallimenti (vol. 3, ", "BS_E"},
			{"VI. Strafrecht und Strafrechtspflege (Bd. 3, ", "VI. Droit pénal et procédure pénale (vol. 3, ", "VI. Diritto penale e procedura penale (vol. 3, ", "BS_E"},
			{"VII. Organisation der Bundesrechtspflege. Zivilrechtspflege (Bd. 3, ", "VII. L'organisation judiciaire fédérale et la procédure civile (vol. 3, ", "VII. L'organizzazione giudiziaria federale e la procedura civile (vol. 3, ", "BS_E"},
			{"VIII. Kirche. Schule. Kunst und Wissenschaft (Bd. 4, ", "VIII. Eglise, école, arts et sciences (vol. 4, ", "VIII. Chiesa, scuola, arti e scienze (vol. 4, ", "BS_E"},
			{"IX. Schutz der Gesundheit (Bd. 4, ", "IX. Hygiène publique (vol. 4, ", "IX. Igiene pubblica (vol. 4, ", "BS_E"},
			{"X. Öffentliche Werke. Wasserkräfte und elektrische Anlagen. Enteignung (Bd. 4, ", "X. Travaux publics. Forces hydrauliques et installations électriques. Expropriation (vol. 4, ", "X. Opere pubbliche, forze idriche e impianti elettrici. Espropriazione (vol. 4, ", "BS_E"},
			{"XI. Militär (Bd. 5, ", "XI. Militaire (vol. 5, ", "XI. Militare (vol. 5, ", "BS_E"},
			{"XII. Finanz- und Zollwesen. Alkoholmonopol (Bd. 6, ", "XII. Finances et douanes. Monopole de l'alcool (vol. 6, ", "XII. Finanze e Dogane. Monopolio dell'alcool (vol. 6, ", "BS_E"},
			{"XIII. Verkehr und Transport (Bd. 7, ", "XIII. Transports et communications (vol. 7, ", "XIII. Trasporti e comunicazioni (vol. 7, ", "BS_E"},
			{"XIV. Arbeitsrecht (Bd. 8, ", "XIV. Législation du travail (vol. 8, ", "XIV. Il diritto del lavoro (vol. 8, ", "BS_E"},
			{"XV. Sozialversicherung. Arbeitsbeschaffung und Fürsorge (Bd. 8, ", "XV. Assurances sociales, lutte contre le chômage et assistance (vol. 8, ", "XV. Assicurazioni sociali. Lotta contro la disoccupazione. Assistenza (vol. 8, ", "BS_E"},
			{"XVI. Land- und Forstwirtschaft. Jagd und Fischerei (Bd. 9, ", "XVI. Agriculture, forêts, chasse et pêche (vol. 9, ", "XVI. Economia agricola e forestale. Caccia e pesca (vol. 9, ", "BS_E"},
			{"XVII. Handel, Industrie und Gewerbe (Bd. 10, ", "XVII. Commerce, industrie, arts et métiers (vol. 10, ", "XVII. Commercio, industria, arti e mestieri (vol. 10, ", "BS_E"},
			{"XVIII. Überwachung des Aussenhandels. Zahlungsverkehr mit dem Ausland (Bd. 10, ", "Surveillance du commerce extérieur. Service des paiements avec l'étranger (vol. 10, ", "XVIII. Vigilanza sul commercio con l'estero. Regolamento dei pagamenti con l'estero (vol. 10, ", "BS_E"},
			{"XIX. Landesversorgung und Kosten der Lebenshaltung (Bd. 10, ", "XIX. Approvisionnement du pays et mesures concernant le coût de la vie (vol. 10, ", "XIX. Approvvigionamento del paese e provvedimenti concernenti il costo della vita", "BS_E"},
			{"I. Gebiet und Grenzen (Bd. 11, ", "I. Territoire et frontières (vol. 11, ", "I. Territorio e frontiere (vol. 11, ", "BS_SV"},
			{"II. Regelung internationaler Streitigkeiten (Bd. 11, ", "II. Règlement des conflits internationaux (vol. 11, ", "II. Soluzione dei conflitti internazionali (vol. 11, ", "BS_SV"},
			{"III. Krieg und Neutralität (Bd. 11, ", "III. Etat de guerre et neutralité (vol. 11, ", "III. Guerra e neutralità (vol. 11, ", "BS_SV"},
			{"IV. Internationale Organisationen in der Schweiz (Bd. 11, ", "IV. Organisations internationales en Suisse (vol. 11, ", "IV. Organizzazioni internazionali nella Svizzera (vol. 11, ", "BS_SV"},
			{"V. Staatsangehörigkeit. Freundschafts- und Niederlassungsverträge. Flüchtlinge (Bd. 11, ", "V. Nationalité. Traités d'amitié et d'établissement. Réfugiés (vol. 11, ", "V. Nazionalità. Trattati d'amicizia e di domicilio. Rifugiati (vol. 11, ", "BS_SV"},
			{"VI. Privatrecht (Bd. 11, ", "VI. Droit privé (vol. 11, ", "VI. Diritto privato (vol. 11, ", "BS_SV"},
			{"VII. Strafrecht und Rechtshilfe in Strafsachen (Bd. 12, ", "VII. Droit pénal et entraide judiciaire en matière pénale (vol. 12, ", "VII. Diritto penale e assistenza giudiziaria in materia penale (vol. 12, ", "BS_SV"},
			{"VIII. Zivilprozess. Rechtshilfe. Vollstreckung (Bd. 12, ", "VIII. Procédure civile. Entraide judiciaire. Exécution (vol. 12, ", "VIII. Procedura civile. Assistenza giudiziaria. Esecuzione (vol. 12, ", "BS_SV"},
			{"IX. Kirche. Schule. Kulturelle Zusammenarbeit (Bd. 12, ", "IX. Eglise. Ecole. Coopération intellectuelle (vol. 12, ", "IX. Chiesa. Scuola. Cooperazione intellettuale (vol. 12, ", "BS_SV"},
			{"X. Schutz der Gesundheit (Bd. 12, ", "X. Hygiène publique (vol. 12, ", "X. Igiene pubblica (vol. 12, ", "BS_SV"},
			{"XI. Öffentliche Werke. Gewässerregulierungen und Wasserkräfte (Bd. 12, ", "XI. Travaux publics. Régularisation des eaux et forces hydrauliques (vol. 12, ", "XI. Opere pubbliche. Sistemazione delle acque e forze idriche (vol. 12, ", "BS_SV"},
			{"XII. Doppelbesteuerung (Bd. 12, ", "XII. Double imposition (vol. 12, ", "XII. Doppia imposizione (vol. 12, ", "BS_SV"},
			{"XIII. Zoll (Bd. 12, ", "XIII. Douane (vol. 12, ", "XIII. Dogane (vol. 12, ", "BS_SV"},
			{"XIV. Verkehr und Transport (Bd. 13, ", "XIV. Transports et communications (vol. 13, ", "XIV. Trasporti e comunicazioni (vol. 13, ", "BS_SV"},
			{"XV. Arbeitsrecht (Bd. 14, ", "XV. Législation du travail (vol. 14, ", "XV. Il diritto del lavoro (vol. 13, ", "BS_SV"},
			{"XVI. Sozialversicherung und Fürsorge (Bd. 14, ", "XVI. Assurances sociales et assistance (vol. 14, ", "XVI. Assicurazioni sociali e assistenza (vol. 14, ", "BS_SV"},
			{"XVII. Land- und Forstwirtschaft. Jagd und Fischerei (Bd. 14, ", "XVII. Agriculture. Forêts. Chasse et pêche (vol. 14, ", "XVII. Economia agricola e forestale. Caccia e pesca (vol. 14, ", "BS_SV"},
			{"XVIII. Wirtschaftsbeziehungen. Handel, Industrie und Gewerbe (Bd. 14, ", "XVIII. Relations économiques. Commerce, industrie, arts et métiers (vol. 14, ", "XVIII. Relazioni economiche. Commercio, industria, arti e mestieri (vol. 14, ", "BS_SV"}
			};

	/**
	 * Look-up table from book type to row in BOOK_SERIES_TABLE
	 */
	private static HashMap<String, ArrayList<Integer>> bookTypeRows = new HashMap<String, ArrayList<Integer>>();

	
	/**
	 * Returns null when row exceeds 2 or lang exceeds 3; lang 3 reads the code column, so
	 * getCategoryName(1, COLUMN_CODE) gives "AS_SR".
	 */
	public static String getCategoryName(int row, int lang) {
		if (row > 2 || lang > 3) {
			return null;
		}
		return CATEGORY_NAMES[row][lang];
	}
	
	/**
	 * Returns the cell in column language (0 to 2 for a name, 3 for the code) of the first
	 * matching row, a fallback value, or an empty string; bookType must be non-null because it is
	 * dereferenced when the first lookup fails.
	 */
	public static String categorize(String bookType, String bookName, int language) {
		ArrayList<Integer> rowList = bookTypeRows.get(bookType);
		if (rowList == null) { 
			// Retries with periods removed and surrounding blanks trimmed, so "XII. " finds the
			// key "XII"; this stripped form is also what fallbackCategory receives.
			bookType = bookType.replaceAll("\\.", "").trim();
			rowList = bookTypeRows.get(bookType);
			// An unknown type with a non-empty name stops here with an empty string; only a null
			// or empty name lets an unknown type reach fallbackCategory.
			if (rowList == null && bookName != null && bookName.length() > 0) {
				System.out.println("ADSCategories: unknown book type (1) '" + bookType + " " + bookName + "', using ''");
				return "";				
			}
		}
		if (rowList != null) {
			// A null name is treated as empty, and since every string contains the empty string,
			// an empty name matches the first row in the list; type "I" with no name gives row 5.
			bookName = normalizeName(bookName == null ? "" : bookName);
			for (int i : rowList) { // check all rows 
				for (int l = 0; l < 3; l++) {
					// Matching is by substring in any language, while the result comes from the
					// requested column: for type "I" (rows 5 and 24) the name "Territoire et
					// frontières" is absent from row 5 but found in row 24's French cell, so
					// language 0 yields "I. Gebiet und Grenzen (Bd. 11, " and language 3 yields
					// "BS_SV".
					if (BOOK_SERIES_TABLE[i][l].contains(bookName)) {
						return BOOK_SERIES_TABLE[i][language];
					}
				}
			}
			// if we come here, no category has been found.
			System.out.println(bookType + " - " + bookName + " >> ");
			// Prints every candidate row in the requested column so the unmatched name can be
			// compared with them, then falls through to the fallback.
			for (int i : rowList) {
				System.out.println("  " + BOOK_SERIES_TABLE[i][language]);
			}
		}
		// Reached for an unknown type with no name, or for a known type whose rows all failed;
		// fallbackCategory returns an empty string for any type it does not handle, so that case
		// ends with an empty result either way.
		String fallbackCategory = fallbackCategory(bookType, language);
		if (fallbackCategory.length() > 0) 
			return fallbackCategory;
		return "";
	}

	// Removes footnote markers and restores missing periods in known book names.
	private static String normalizeName(String bookName) {
		// Removes every "1)" footnote marker anywhere in the name before the exact comparisons
		// below.
		bookName = bookName.replaceAll("1\\)", "");
		
		// Each branch rewrites one known name into the exact punctuation used in
		// BOOK_SERIES_TABLE, because categorize matches by substring and a missing period or a
		// split word such as "instal- lations" would match no row; names not listed pass through
		// unchanged.
		if (bookName.equals("Finances et douanes Monopole de l'alcool")) {
			bookName = "Finances et douanes. Monopole de l'alcool";
		} else 
		if (bookName.equals("Travaux publics Forces hydrauliques et instal- lations électriques Expropriation")) {
			bookName = "Travaux publics. Forces hydrauliques et installations électriques. Expropriation";
		} else
		if (bookName.equals("Nationalité Traités d'amitié et d'établissement Réfugiés")) {
			bookName = "Nationalité. Traités d'amitié et d'établissement. Réfugiés";
		} else
		if (bookName.equals("Procédure civile. Entraide judiciaire Exécution")) {
			bookName = "Procédure civile. Entraide judiciaire. Exécution";
		} else
		if (bookName.equals("Eglise. Ecole Coopération intellectuelle")) {
			bookName = "Eglise. Ecole. Coopération intellectuelle";
		} else
		if (bookName.equals("Travaux publics Régularisation des eaux et forces hydrauliques")) {
			bookName = "Travaux publics. Régularisation des eaux et forces hydrauliques";
		} else
		if (bookName.equals("Agriculture. Forêts Chasse et pêche")) {
			bookName = "Agriculture. Forêts. Chasse et pêche";
		} else 
		if (bookName.equals("Relations économiques Commerce, industrie, arts et métiers")) {
			bookName = "Relations économiques. Commerce, industrie, arts et métiers";
		} else 
		if (bookName.equals("Organisation der Bundesrechtspflege Zivilrechtspflege")) {
			bookName = "Organisation der Bundesrechtspflege. Zivilrechtspflege";
		} else 
		if (bookName.equals("Öffentliche Werke Wasserkräfte und elektrische Anlagen Enteignung")) {
			bookName = "Öffentliche Werke. Wasserkräfte und elektrische Anlagen. Enteignung";
		} else 
		if (bookName.equals("Zivilprozess. Rechtshilfe Vollstreckung")) {
			bookName = "Zivilprozess. Rechtshilfe. Vollstreckung";
		} else 
		if (bookName.equals("Kirche. Schule Kulturelle Zusammenarbeit")) {
			bookName = "Kirche. Schule. Kulturelle Zusammenarbeit";
		} else 
		if (bookName.equals("Öffentliche Werke Gewässerregulierungen und Wasserkräfte")) {
			bookName = "Öffentliche Werke. Gewässerregulierungen und Wasserkräfte";
		} else 
		if (bookName.equals("Land- und Forstwirtschaft Jagd und Fischerei")) {
			bookName = "Land- und Forstwirtschaft. Jagd und Fischerei";
		} else 
		if (bookName.equals("Wirtschaftsbeziehungen Handel, Industrie und Gewerbe")) {
			bookName = "Wirtschaftsbeziehungen. Handel, Industrie und Gewerbe";
		} else 
		if (bookName.equals("Finanz- und Zollwesen Alkoholmonopol")) {
			bookName = "Finanz- und Zollwesen. Alkoholmonopol";
		} else 
		if (bookName.equals("Sozialversicherung Arbeitsbeschaffung und Fürsorge")) {
			bookName = "Sozialversicherung. Arbeitsbeschaffung und Fürsorge";
		} else 
		if (bookName.equals("Überwachung des Aussenhandels Zahlungsverkehr mit dem Ausland")) {
			bookName = "Überwachung des Aussenhandels. Zahlungsverkehr mit dem Ausland";
		} else 
		if (bookName.equals("Finanze e Dogane Monopolio dell'alcool")) {
			bookName = "Finanze e Dogane. Monopolio dell'alcool";
		} else 
		if (bookName.equals("Assicurazioni sociali Lotta contro la disoccupazione Assistenza")) {
			bookName = "Assicurazioni sociali. Lotta contro la disoccupazione. Assistenza";
		} else 
		if (bookName.equals("Vigilanza sul commercio con l'estero Regolamento dei pagamenti con l'estero")) {
			bookName = "Vigilanza sul commercio con l'estero. Regolamento dei pagamenti con l'estero";
		} else 
		if (bookName.equals("Organizzazioni internazionali nella Svizzera 1)")) {
			bookName = "Organizzazioni internazionali nella Svizzera";
		}					
		
		return bookName;
	}

	
	
	/**
	 * Handles type strings that have no usable row in bookTypeRows; a null type skips both
	 * branches and ends with the message and an empty result.
	 */
	public static String fallbackCategory(String bookType, int language) {
		// patterns not covered by the table
		if (bookType != null && bookType.startsWith("Band")) {
			// BS_START-1 is row 4, the "Band"/"Volume" row, so the code column gives "BS_IV" and a
			// language column gives that word.
			String name = BOOK_SERIES_TABLE[BS_START-1][language];
			if (language <= 2) { // a language column, not the code column
				// Keeps everything from the first space on; a type of just "Band" has no space, so
				// nothing is appended.
				if (bookType.indexOf(' ') >= 0) name += bookType.substring(bookType.indexOf(' '));
			} 
			// For type "Band 3" and language 1 the result is "Volume 3"; for language 3 it is
			// "BS_IV" with nothing appended.
			return name;
		} else if (bookType != null && VOLUME_NUMBER_PATTERN.matcher(bookType).find()) {
			// A type containing a year range returns the code "BS_CG" for the code column, or the
			// type itself followed by " (" for a language column, so "1848-1947" becomes
			// "1848-1947 (".
			if (language > 2) {
				return "BS_CG";
			} else {
				return bookType + " (";
			}
		}
		System.out.println("ADSCategories: unknown book type (2) '" + bookType + "', using ''");
		return "";		
	}
	
	/**
	 * Appends row to the list for key, creating the list on first use, so a key registered twice
	 * keeps both rows in registration order; the static block can call this because bookTypeRows
	 * is declared, and so initialized, above it in the class text.
	 */
	private static void addBookType(String key, int row) {
		if (!bookTypeRows.containsKey(key)) bookTypeRows.put(key, new ArrayList<Integer>());
		bookTypeRows.get(key).add(row);
	}
	
	/**
	 * Row indices into BOOK_SERIES_TABLE used as targets in the static block; row 1, the
	 * year-range row, is given no key.
	 */
	final static int AS_VW	= 0;
	final static int AS_AS = 2;
	final static int AS_AT = 3;
	final static int BS_IV = 4;
	
	final static int BS_START = 5; // first row in BOOK_SERIES_TABLE with books 

	final static int BS_SV_START = 24; // first row that uses systemic titles

	// create one-to-many mappings
	static {
		// AS
		addBookType("Vorwort", AS_VW);
		addBookType("Avant-propos", AS_VW);
		addBookType("Prefazione", AS_VW);
		
		addBookType("Alphabetisches Sachregister", AS_AS);
		addBookType("Table alphabétique", AS_AS);
		addBookType("Indice alfabetico", AS_AS);
		
		addBookType("Alphabetisches Titelregister", AS_AT);
		addBookType("Table alphabétique des titres", AS_AT);
		addBookType("Indice alfabetico dei titoli", AS_AT);
		
		// BS
		addBookType("Band", BS_IV);
		addBookType("Volume", BS_IV);
		addBookType("Volume", BS_IV);
		
		addBookType("I", BS_START);
		addBookType("II", BS_START + 1);
		addBookType("III", BS_START + 2);
		addBookType("IV", BS_START + 3);
		addBookType("V", BS_START + 4);
		addBookType("VI", BS_START + 5);
		addBookType("VII", BS_START + 6);
		addBookType("VIII", BS_START + 7);
		addBookType("IX", BS_START + 8);
		addBookType("X", BS_START + 9);
		addBookType("XI", BS_START + 10);
		addBookType("XII", BS_START + 11);
		addBookType("XIII", BS_START + 12);
		addBookType("XIV", BS_START + 13);
		addBookType("XV", BS_START + 14);
		addBookType("XVI", BS_START + 15);
		addBookType("XVII", BS_START + 16);
		addBookType("XVIII", BS_START + 17);
		// XIX exists only in the first series, so its list holds the single row 23.
		addBookType("XIX", BS_START + 18);

		// Being added second, these rows are tried after the first-series row, so "I" maps to [5,
		// 24] and only the name decides between them.
		addBookType("I", BS_SV_START);
		addBookType("II", BS_SV_START + 1);
		addBookType("III", BS_SV_START + 2);
		addBookType("IV", BS_SV_START + 3);
		addBookType("V", BS_SV_START + 4);
		addBookType("VI", BS_SV_START + 5);
		addBookType("VII", BS_SV_START + 6);
		addBookType("VIII", BS_SV_START + 7);
		addBookType("IX", BS_SV_START + 8);
		addBookType("X", BS_SV_START + 9);
		addBookType("XI", BS_SV_START + 10);
		addBookType("XII", BS_SV_START + 11);
		addBookType("XIII", BS_SV_START + 12);
		addBookType("XIV", BS_SV_START + 13);
		addBookType("XV", BS_SV_START + 14);
		addBookType("XVI", BS_SV_START + 15);
		addBookType("XVII", BS_SV_START + 16);
		addBookType("XVIII", BS_SV_START + 17);
	}
}
