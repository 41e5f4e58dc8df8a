package unnamed;

import java.util.Arrays;
import java.util.regex.Matcher;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.Tokens;
import garrovel.projects.fedlex.FedlexConstants;

/**
 * Represents a single row of the generated table.
 * Missing values can be filled with default values.
 */
public class DataRecord extends Row implements FedlexConstants {

	
	// titles and codes of the hierarchy levels, from part to subsection
	public String[] titles = new String[5];
	public String[] codes = new String[5];
	
	
	public int level = 0;
	private DocumentExtractor extractor;

	
	/**
	 * Creates an empty data record belonging to the given extractor.
	 */
	public DataRecord(DocumentExtractor ex) {
		super(ex);
		this.extractor = ex;
	}
	
	
	/**
	 * @return the 1-based level of the deepest non-blank title column
	 * or 0 if the record has no title defined.
	 */
	public int deepestLevel() {
		for (int i=TITLE_COLUMNS.length-1; i>=0; i--) {
			if (isNotBlank(TITLE_COLUMNS[i])) {
				return i+1; 
			}
		}
		return 0;
	}
	
	
	public String codePath() {
		String code1 = "";
		int offset = 0;	
		// When the first code is "EX" or "0", the path may repeat itself: a ".0" entry followed by
		// the same code as codes[1] marks where the real sequence restarts, so the path is rebuilt
		// from that point.
		if (codes[0] != null && (codes[0].equals("EX") || codes[0].equals("0")) ) {
			// detect a duplicated code sequence starting with ".0" followed by the first code
			for (int i=2; i<codes.length-1; i++) {
				if (codes[i] != null && codes[i+1] != null
						&& codes[i].equals(".0") && codes[i+1].equals(codes[1]) 
					) {
					offset = i;
					// The restarted sequence begins with ".0", so "EX" is put back in front to
					// keep the part prefix.
					code1 = "EX";
					break;
				}
			}
		}
		// The path ends at the first null or empty code; later codes are ignored even if set.
		for (int i=offset; i<codes.length; i++) {
			if (garrovel.common.collection.FluentString.isNotEmpty(codes[i]) ) { 
				code1 += codes[i];
			}
			else {
				break;
			}
		}
		if (offset>0) {
			Log.debug(this, ".codePath - duplicate code fixed: "+code1);
		}
		return code1;	
	}
	
	public String titlePath() {
		String title1 = "";
		// Titles are appended only while the code at the same level is set, so a title without a
		// code stops the path. Each title is followed by " / ", including the last.
		for(int i=0; i<codes.length; i++) {
			if (garrovel.common.collection.FluentString.isNotEmpty(codes[i]) && i<titles.length) {
				title1 += titles[i] + " / "; 
			}
			else {
				break;
			}
		}
		return title1;
	}

	
	/**
	 * @return the text of the record at its current (deepest) level
	 * or an empty string if there is no text for this level.
	 */
	public String currentTitle() {
		int j = deepestLevel();
		return (j>0) ? levelTitle(j) : "";
	}
	
	
	public boolean hasPart() {
		return !getString("part").isEmpty();
	}

	
	/**
	 * Returns the title of the given level e.g. Part, Chapter, Subchapter, Section, Subsection.
	 * @param level the 1-based level
	 * @return a non-null String
	 */
	public String levelTitle(int level) {
		return  getString( FedlexConstants.titleColumn(level) );
	}
	

	/**
	 * Gets the titles of all levels, from part to subsection.
	 * @return a table of titles
	 */
	public String[] levelTitles() {
		return new String[] {
				getString("part"),
				getString("chapter"),
				getString("subchapter"),
				getString("section"),
				getString("subsection")
			};
	}

	
	/**
	 * Updates the section numbers and titles based on current row.
	 * 
	 * @param index the part count
	 * @param rank the rank of the title
	 * @param content the row content
	 * @param previous the previous data record
	 * @param parts whether the codes are updated too
	 * @return the updated part count
	 */
	public int updateTitles(int index, int rank, String content, DataRecord previous, boolean parts) {
		
		// A negative rank marks a row that is not a title; the part count is returned unchanged.
		if (rank < 0) {
			return index;
		}
		// transfer all previous titles to the current record
		for (int i=1; i<rank; i++) {
			titles[i-1] = previous.titles[i-1];
			if (parts) codes[i-1] = previous.codes[i-1]; 
		}
		String title = content;
		if (rank==1) {
			// The part count is incremented before use: the first part becomes "IN", the second
			// "EX", and later ones "PART3", "PART4" and so on.
			switch (++index) {
				case 1 : title = "IN"; break;
				case 2 : title = "EX"; break;
				default: title = "PART"+index; 
			}					
			Log.debug(this,".updateTitles - part: "+title+" - "+content);
		}
		else
		if (rank==2) {
			// clear (BAND - 1 SEITE)
			title = title.toUpperCase();
			// remove leftover second cell intrusion
			String[] tokens = title.split("\\|");
			// Only the text before the first "|" is kept; the rest belongs to a neighbouring cell.
			if (tokens.length>1) {
				title = tokens[0];
			}
			title = title
					.replace("BAND SEITE","")
					.replace("BAND') SEITE","")
					.replace("JAHR","")
					.replace("/","")
					.replace("|","")
					.replace("•","")
					.trim();
		}
		
		// code for level 1 is IN for internal law, EX otherwise
		titles[rank-1] = title;  // update this record title
		// The code is computed from the raw content, not from the cleaned title.
		if (parts) codes[rank-1] = codeFor(content, rank); // memorize each part code			
		// Writes all five title columns; levels below rank keep whatever the array already held.
		this.setTitles(titles);
		return index;
	}
	
	
	/**
	 * Sets the codes of this record from the given tokens, prefixed by the part code.
	 * 
	 * @param part the part count
	 * @param tokens the code tokens
	 * @return false if there are no tokens
	 */
	public boolean updateCodes(int part, String[] tokens) {

		// Empty tokens leave codes untouched so the caller can fall back on the previous record's
		// codes.
		if (tokens.length==0) 
			return false;
		
		// tokens are numbers or capital letters
		if (tokens[0].equals("0")||tokens[0].equals("EX")) {
			// document has the part
			if (part != 2) {
				// A leading "0" or "EX" means the second part, so any other part count is logged
				// once per document.
				extractor.logOnce("SysRecord.updateCodes - wrong part: "+part+", "+getString("sys")+", "+Arrays.toString(tokens));
			}
			titles[0] = "EX";
			// The tokens array is modified in place: the first token becomes "EX" and later tokens
			// get a "." prefix, e.g. {"0","3","12"} becomes {"EX",".3",".12"}.
			tokens[0] = "EX";
			// insert dots in-between tokens
			for (int i=1; i<tokens.length; i++) {
				tokens[i]= "." + tokens[i];
			}
		}
		else {
			// document has no part
			if (part != 1) {
				extractor.logOnce("SysRecord.updateCodes - wrong part: "+part+", "+getString("sys")+", "+Arrays.toString(tokens));
			}
			titles[0] = "IN";
			String[] tempo = tokens;				
			// Without a part token, "IN" is prepended and every token is dotted, e.g. {"3","12"}
			// becomes {"IN",".3",".12"}.
			tokens = new String[tempo.length+1];
			tokens[0] = "IN";
			for (int i=0; i<tempo.length; i++) {
				tokens[i+1] = "." + tempo[i];
			}
		}
		
		// Codes now refer to the tokens array, not a copy of it.
		codes = tokens;
		return true;
	}
	
	
	
	public void fillFromRow(String content, LegalReference r) {
		setValue("content",  content);
		setValue("valid_from",  parseDate(content, r));
		setValue("type",  parseType(content, r));
	}
	
	
	
	public boolean isInternal(String text) {
		// Spaces are removed before matching, so words broken by spaces in the text still match.
		text = text.toLowerCase().replace(" ", "");
		return (text.contains("droitinterne") || text.contains("landes") || text.contains("interno")); 
	}
	

	public String codeFor(String code, int level) {
		// On level 1 the code depends only on whether the text names internal law.
		if (level==1) 
			return isInternal(code) ? "IN" : "EX"; 
		
		int i = code.indexOf(".");
		if (i<0) {
			Log.debug(this,".code - dot not found: "+code);
			// Without a dot, a placeholder code is used, e.g. level 3 gives ".H3".
			return "."+"H"+level;
		}
		// The code is the text before the first dot, e.g. "12. Title" gives ".12".
		return "." + code.substring(0, i);
	}
	
	
	public DataRecord setTitles(String... values) {
		// Always sets all five levels; missing or null values become empty strings.
		for (int i=1; i<=5; i++) {
			setTitle(i, (i-1)<values.length ? values[i-1] : "");
		}
		return this;
	}

	
	public DataRecord setTitle(int i, String value) {
		return (DataRecord) setValue( FedlexConstants.titleColumn(i), (value==null) ? "" : value);
	}

	
	public DataRecord setSource(String sourceIds, int sourceYear, int sourcePage) {
		// Sources before 1948 are normalized; later ones are stored as given.
		setValue("source", sourceYear<1948 ? FedlexConstants.normalizeSource(sourceIds) : sourceIds);
		setValue("volume", sourceYear+"");
		// A negative page is stored as an empty string.
		setValue("page", sourcePage<0 ? "" : sourcePage+"");
		return this;
	}
	
	
	public DataRecord setSys(String sourceIds, int sourceYear, int sourcePage) {
		return (DataRecord) setValue("sys", sourceIds + "_" + sourceYear + "_00-p" + sourcePage);
	}

	
	private String contentPrefix(int size) {
		String content = getString("content");
		return (content.length() > size) ? content.substring(0, size) : content;
	}
	
	
	public double similarity(DataRecord record) {
		// Only the first 30 characters of content are compared.
		return  StringDistance.normalizedDistance(contentPrefix(30), record.contentPrefix(30)); 
	}
	
	
	/**
	 * Adds "NA" to blank fields after the record is in the table; isValid() then treats an "NA" id
	 * as missing.
	 */
	public void fillDefaults() {
		if (!isNotBlank("id")) 
			setValue("id", "NA");
		if (!isNotBlank("fct"))
			setValue("fct", "NA");
		if (!isNotBlank("refers_to")) 
			setValue("refers_to", "NA");
		if (!isNotBlank("content")) 
			setValue("content", "NA");
		if (!isNotBlank("valid_from")) 
			setValue("valid_from", "NA");
	}
	
	
	@Override
	public boolean equals(Object o) {
		if (o== null )
			return false;
		if (o==this) 
			return true;
		if (!(o instanceof DataRecord)) 
			return false;
		// Records are equal when their codes compare equal, whatever the other fields hold.
		// hashCode is not overridden.
		return compareCodes((DataRecord) o)==0;
	}
	
	
	public int compareCodes(DataRecord hi) {
		return SectionNumber.compare(codes, hi.codes);
	}

	
	/**
	 * @return true if this record can be considered a valid legal reference
	 */
	@Override
	public boolean isValid() {
		String id = getOr("id", (String) null);
		return (id!=null && !id.isEmpty() && !id.equals("NA"));
	}
	
	
	/**
	 * @return a formatted date yyyy.mm.dd, or an empty string if no date is detected
	 */
	private static String parseDate(String text, LegalReference r) {
		
		String date = "";
		Matcher matcher = DOTTED_DATE_PATTERN.matcher(text);
		if (matcher.find()) {
			date = parseDotted(matcher.group(), r);
		}
		// A result starting with "-" is a failure message, so the month-name form is tried next.
		if (date.isEmpty() || date.startsWith("-")) {
			// second attempt
			text = FluentString.multiReplace(false, text, new String[] {
					  " Zef ", " lez ", " lr ", " lef ", " le` ", " 1 r ", " ltt ", " 1 °r ", " I° ", " leZ ", " leu "
					, " 1 eS ", " 1 eZ ", " 1 er ", " l er ", " 1 er ", " 1 ei ", " 1 eT ", " lel "
					, " 1e` " ,  " ter ", " fer ", " Ier ", " 1er ", " ler ", " 1eT ", " let "
					, " 1 ° ", " leT ", " lei ", " leL ", " 1eL ", " 1 eL", " 1eS ", " 1e! ", " 1 e! ", " 1 e "
					, " l° "
					, " ier ", " leS ", " le! "
					, " le ", " l ", " I ", " i "
					, " 1 "
				//    ORDER IS MANDATORY ^
					});
			
			text = FluentString.multiReplace(false, text, new String[] {
					  "die", "dio", "clic"
					, "dic"
					});
			
			text = FluentString.replacePairs(text, new String[] { " B. ", " B ", " B ", " 8 ", " S. ", " 5 ", " S ", " 5 "
					, " I. ", " 1 ", " I ", " 1 "
					, " oetobre ", " octobre "
					, " mat ", " mai "
					, " niars ", " mars "
					, " xnai ", " mai "
					, " spetembre ", " septembre "
					, " jum ", " juin "
					, " jmllet ", " juillet "
					, " aofit ", " aout "
					, " aoilt ", " aout "
					, " aotit ", " aout "
					, " aoiit ", " aout "
					, " ruai ", " mai "
					, " tuai ", " mai "
					, " die. ", " dicembre "
					, " (lieembro ", " dicembre "
					, " (licombre ", " dicembre "
					, " ape. ", " aprile "
					, " gin. ", " gennaio "
					, " glu. ", " giugno "
					, " sot. ", " settembre "
					, " sottombro ", " settembre "
					, " fob. ", " febbraio "
			});
			
			text = FluentString.replacePairs(text, new String[] {" Il ", " 11 ", " II ", " 11 "});
			// Punctuation is removed before month dates are matched.
			text = FluentString.multiReplace(false, text, new String[] {"'", ".", ",", ";", ":", "\"", ""}); 
			
			for (String pun: PUNCTUATION) {
				if (text.contains(pun)) {
					text = text.replace(pun, " "+pun+" ");
				}
			}
			text = text.replaceAll("( )+"," ");
			
			matcher = MONTH_DATE_PATTERN.matcher(text);
			
			// Keeps matching until one candidate parses to a date.
			while ((date.isEmpty() || date.startsWith("-")) && matcher.find()) {
				date = parseMonthDate(matcher.group(), r);
			}
		}
		// Failure messages are never returned; the caller gets an empty string.
		return date.startsWith("-") ? "" : date;
	}
	

	
	private static String parseDotted(String text, LegalReference r) {
		// Dots become separators, so "1.2.1950" gives "1950.02.01".
		String[] tokens =  garrovel.common.collection.FluentString.splitWhitespace(text.replace(" ","").replace(".", " ").trim());
		if (tokens.length==3) {
			return tokens[2]+"."+FluentString.padLeft(tokens[1],'0', 2)+"."+FluentString.padLeft(tokens[0],'0', 2);
		}
		return "- "+r.toString();
	}

	
	/**
	 * Parses a date made of a day, a month name and a year.
	 * 
	 * @param text the date text
	 * @param r the row the text comes from
	 * @return a formatted date yyyy.mm.dd or an error message starting with "-"
	 */
	private static String parseMonthDate(String text, LegalReference r) {
		
		Tokens tokens = Tokens.splitWhitespace(text);
		if (tokens.count() == 3) {
			// letters read instead of digits
			FluentString day   = tokens.firstToken().matchAny(true, new String[] {"B", "8", "S", "8", "G", "6", "l", "1", "I", "1", "81", "31", "80", "30"}).padLeft('0', 2);
			int month = AppContext.monthIndex(tokens.secondToken().getString()
					.replace("- ", "")
					.replace("l\u00e9vrier", "f\u00e9vrier")
					.replace("niai", "mai")
					);
			// monthIndex returns 0 for an unknown month name.
			if (month==0) {
				return "- month not found: "+tokens.secondToken().getString()+", row="+r.toString();
			}
			String year = tokens.thirdToken().getString();
			return year+"."+garrovel.common.collection.FluentString.padLeft(month+"", '0', 2)+"."+day.getString();
		}
		return "- "+r.toString();
	}
	
	
	private static String parseType(String content, LegalReference r) {
		
		String text = content.trim();
		
		// order is important
		if (FluentString.startsWithAny(text, new String[] {"O","0","Vf","V"})) 
			return "O";
		if (FluentString.startsWithAny(text, new String[] {"R "})) 
			return "R";
		if (containsAny(text, new String[] {"ACF","BRB","DCF"})) 
			return "ACF";
		if (containsAny(text, new String[] {"AF","BB","DF"})) 
			return "AF";
		if (containsAny(text, new String[] {"LF","BG"}))
			return "LF";
		if (containsAny(text, new String[] {" 0 "," O "," V "})) 
			return "O";
		if (FluentString.startsWithAny(
				FluentString.stripAccents(text.trim().toLowerCase())
					, new String[] {"convention"
					, "ubereinkunft"
					, "convenzione"}
				)) 
			return "CV";
		return "";
	}
	
		
	private static boolean containsAny(String text, String...tokens) {
		for (String token : tokens) {
			if (text.contains(token)) {
				return true;
			}
		}
		return false;
	}
	

	/**
	 * Maps the text of a type cell to a normalized type name.
	 * @param text the cell text
	 * @return the type name or an empty string
	 */
	private static String normalizeType(String text) {
		text = text.trim();

		// clean start
		while(!text.isEmpty() 
				&& FluentString.startsWithAny(text, new String[] {"*", " ", "+", "."})
				) {
				text = text.substring(1);
		}
		
		if (FluentString.containsAnySubstring(text, new String[] {"ACF","DCF","BRB"})) 
			return "ACF";
		if (FluentString.containsAnySubstring(text, new String[] {"AF","A F","DF","BB"})) 
			return "AF";
		if (FluentString.containsAnySubstring(text, new String[] {"LF","Vf","VF"})) 
			return "LF";
		if (FluentString.startsWithAny(text, new String[] {"O", "0","V"})) 
			return "O";
		if (FluentString.startsWithAny(text, new String[] {"R "})) 
			return "R";
		if (FluentString.startsWithAny(text, new String[] {"A ", "Ac. "}) 
				|| FluentString.containsAnySubstring(text, new String[] {"Accord","Accordo"})
				) 
			return "Accord";
		if (FluentString.containsAnySubstring(text, new String[] {"Arrangement"})) 
			return "Arrangement";
		if (FluentString.containsAnySubstring(text, new String[] {"Communication"})) 
			return "Communication";
		if (FluentString.containsAnySubstring(text, new String[] {"Concordat"})) 
			return "Concordat";
		if (FluentString.containsAnySubstring(text, new String[] {"Convention","Convenzione"})) 
			return "Convention";
		if (FluentString.containsAnySubstring(text, new String[] {"Echange","Scambio","Notenwechsel"})) 
			return "Echange";
		if (FluentString.containsAnySubstring(text, new String[] {"Erratum"})) 
			return "Erratum";
		if (FluentString.containsAnySubstring(text, new String[] {"Protocole","Protocollo","Protokoll"})) 
			return "Protocole";
		if (FluentString.containsAnySubstring(text, new String[] {"R\u00e8glement","Reglement"})) 
			return "Reglement";
		if (FluentString.containsAnySubstring(text, new String[] {"Trait\u00e9","Traite","Trattato"})) 
			return "Traite";
		
		// If nothing matches, the first word is dropped and one more pass is made. "EOS" marks
		// that pass so the recursion stops after it.
		if (!text.endsWith("EOS")) {
			// remove first word
			int i = text.indexOf(" ");
			if (i>0) {
				 text = text.substring(i+1);
			}
			// last attempt with remaining text
			return normalizeType(text+"EOS");
		}
		return "";
	}


}
