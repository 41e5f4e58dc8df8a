/*
 * Wraps one mutable string that chained instance methods rewrite in place, each returning the same
 * object, alongside a large set of static string helpers that the instance methods delegate to.
 * Each mutating instance call replaces the held text, so an object shared between callers sees
 * every change. Queries such as contains, toInt or equalsAny read the held text and pass it to the
 * static helpers or to Numbers for parsing. The static helpers keep no state, but a few of them,
 * such as shuffle, trimAll and fillNulls, change the array passed in and return that same array.
 */
package garrovel.common.collection;

import java.lang.reflect.Field;
import java.text.Normalizer;
import java.util.Objects;
import java.util.Random;

import garrovel.common.Log;
import garrovel.common.xml.Numbers;

/**
 * Implements CharSequence over the held text, so it can go to APIs that accept one; length, charAt
 * and subSequence read the current text on each call.
 */
public class FluentString implements CharSequence {
	
	/**
	 * Stores toString() of the argument and keeps null as null; methods such as length, contains
	 * or replaceText then throw NullPointerException, while startsWithText, endsWithText and
	 * trimInPlace check for null.
	 */
	public FluentString(Object text) {
		this.text = text == null ? null : text.toString();
	}
	
	public FluentString(String[] text) {
		if(text == null || text.length == 0) {
			this.text = "";
		} else if(text.length == 1) {
			// A single element is kept as it is, even when it is null.
			this.text = text[0];
		} else {
			// Joins the parts with no separator. The capacity is a guess from the first and last
			// part lengths times the count: parts "ab","c","def" reserve (2+3)*3 = 15 chars for a
			// 6-char result, and the builder grows if the guess is short.
			StringBuilder sb = new StringBuilder((text[0].length() + text[text.length - 1].length()) * text.length);
			for(String t : text) {
				sb.append(t);
			}
			this.text = sb.toString();
		} 
	}
	
	/**
	 * Deletes every whitespace run, so "a  b c" becomes "abc"; the held text is replaced and this
	 * object returned.
	 */
	public FluentString normalizeSpace() {
		return removeAll("\\s+");
	}
	
	public FluentString removeAll(String regex) {
		return replacePattern(regex, null);
	}
	
	/**
	 * regex uses Pattern syntax and with is a replacement string in which $ and \ are special, so
	 * "$1" inserts group 1.
	 */
	public FluentString replacePattern(String regex, String with) {
		// Every match of regex is replaced in the held text; a null replacement removes matches.
		text = text.replaceAll(regex, with == null ? "" : with);
		return this;
	}
	
	public Tokens tokens() {
		return Tokens.splitWhitespace(text);
	}
	
	public Tokens splitBy(String regex) {
		return Tokens.split(text, regex);
	}
	
	/**
	 * The only state; the getter aliases getText, getValue, getString, text, value and toString
	 * all return it directly, and every mutator reassigns it.
	 */
	private String text;
	
	public static FluentString of(Object text) {
		return new FluentString(text);
	}
	
	/**
	 * setText and withText do the same thing: they replace the text, null included, and return
	 * this for chaining.
	 */
	public FluentString setText(String text) {
		this.text = text;
		return this;
	}
	
	public String getText() {
		return text;
	}
	
	public FluentString withText(String text) {
		this.text = text;
		return this;
	}
	
	public String getValue() {
		return text;
	}
	
	public String getString() {
		return text;
	}
	
	/**
	 * Lowercases with the default locale before trimming, and throws on a null text.
	 */
	public String toLowerTrimmed() {
		return text.toLowerCase().trim();
	}
	
	public boolean contains(String text) {
		return this.text.contains(text);
	}
	
	/**
	 * Returns true on the first part found, so an empty argument list gives false, while
	 * containsAll with no arguments gives true.
	 */
	public boolean containsAny(String... text) {
		for(String t : text) {
			if(this.text.contains(t)) return true;
		}
		return false;
	}
	
	public boolean containsAll(String... text) {
		for(String t : text) {
			if(!this.text.contains(t)) return false;
		}
		return true;
	}
	
	/**
	 * These four methods each call the static helper of the same name and store its result back
	 * into the held text.
	 */
	public FluentString removeAllOf(String... text) {
		this.text = removeAllSubstrings(this.text, text);
		return this;
	}
	
	public FluentString replaceAllWithSpace(String... text) {
		this.text = replaceAllWithSpace(this.text, text);
		return this;
	}
	
	public FluentString removeChars(char... chars) {
		this.text = removeChars(this.text, chars);
		return this;
	}
	
	public FluentString replaceCharsWithSpace(char... chars) {
		this.text = replaceCharsWithSpace(this.text, chars);
		return this;
	}
	
	/**
	 * Checks ASCII 0-9 only, after trimming; an empty or all-blank text passes because the loop
	 * never runs. hasDigit uses the same trimmed scan but needs only one digit.
	 */
	public boolean isDigitsOnly() {
		String n = this.text.trim();
		for(int i=0;i < n.length();i++) {
			if((n.charAt(i) < '0') || (n.charAt(i) > '9')) return false;
		}
		return true;
	}
	
	public boolean hasDigit() {
		String n = this.text.trim();
		for(int i=0;i < n.length();i++) {
			if((n.charAt(i) >= '0') && (n.charAt(i) <= '9')) return true;
		}
		return false;
	}
	
	public boolean isNumber() {
		return Numbers.isNumber(text);
	}
	
	public boolean isDecimal() {
		return Numbers.isDecimal(text);
	}
	
	// basic assumption, not checked
	public boolean isPercent() {
		return text.endsWith("%");
	}
	
	/**
	 * The no-argument forms use 0 as the default, so a text of "0" and an unparsable text both
	 * give 0.
	 */
	public int toInt() {
		return toInt(0);
	}
	
	public int toInt(int defaultForInvalid) {
		return Numbers.toInt(text, defaultForInvalid);
	}
	
	public float toFloat() {
		return toFloat(0f);
	}
	
	public float toFloat(float defaultForInvalid) {
		return Numbers.toFloat(text, defaultForInvalid);
	}
	
	public int toPercentInt() {
		return toPercentInt(0);
	}
	
	/**
	 * Removes every % sign, not only a trailing one, before Numbers.toInt parses the text; "45%"
	 * is passed on as "45".
	 */
	public int toPercentInt(int defaultForInvalid) {
		return Numbers.toInt(text.replace("%", ""), defaultForInvalid);
	}
	
	public boolean containsText(String text) {
		return this.text.contains(text);
	}
	
	/**
	 * Compares against value.toString(), so a null value throws NullPointerException.
	 */
	public boolean containsValue(Object value) {
		return this.text.contains(value.toString());
	}
	
	public boolean startsWithText(String text) {
		return this.text != null && this.text.startsWith(text);
	}
	
	public boolean endsWithText(String text) {
		return this.text != null && this.text.endsWith(text);
	}
	
	public FluentString trimInPlace() {
		if(text != null) text = text.trim();
		return this;
	}
	
	public String substring(int start, int end) {
		return text.substring(start, end);
	}
	
	/**
	 * size and length return the same count of UTF-16 chars.
	 */
	public int size() {
		return text.length();
	}
	
	@Override
	public int length() {
		return text.length();
	}
	
	@Override
	public char charAt(int index) {
		return text.charAt(index);
	}
	
	@Override
	public CharSequence subSequence(int start, int end) {
		return text.subSequence(start, end);
	}

	/**
	 * Two null texts are equal; in every other case the held text must be non-null, because equals
	 * or equalsIgnoreCase is called on it.
	 */
	public boolean equalsText(String text, boolean ignoreCase) {
		return this.text == null && text == null || (ignoreCase ? this.text.equalsIgnoreCase(text) : this.text.equals(text));
	}
	
	public boolean equalsOther(FluentString other) {
		// Goes through Objects.equals, so two instances with null text count as equal; a null
		// other is never equal.
		return other == null ? false : equalsAny(text, new String[]{other.text});
	}
	
	public boolean equalsOne(String text) {
		return equalsAny(this.text, new String[]{text});
	}
	
	public boolean equalsAny(String... text) {
		return equalsAny(this.text, text);
	}

	@Override
	public String toString() {
		return text;
	}
	
	/**
	 * Replaces every occurrence literally, with no regex.
	 */
	public FluentString replaceText(String oldValue, String newValue) {
		text = text.replace(oldValue, newValue);
		return this;
	}
	
	/**
	 * The flag picks pair mode versus all-to-last mode in replaceMulti.
	 */
	public FluentString matchAny(boolean pairs, String... newMapping) {
		this.text = replaceMulti(pairs, this.text, newMapping);
		return this;
	}
	
	/**
	 * Pads on the left up to size chars; a text that is already that long or longer stays as it
	 * is. padRight below works the same way on the right.
	 */
	public FluentString padLeft(char fill, int size) {
		this.text = padLeft(text, fill, size);
		return this;
	}
	public FluentString padRight(char fill, int size) {
		this.text = padRight(text, fill, size);
		return this;
	}
	
	
	
	
	
	// ****************************************************************************
	// 
	// hashes, equality
	// 
	// ****************************************************************************



	public static long hashCodeOf(String text) {  
        // Polynomial hash with base 31 over the chars, kept in a long: "ab" gives 31*97 + 98 =
        // 3105. The empty string gives 0, null throws, and very long text wraps silently on
        // overflow.
        long hash = 0;  
        if(hash == 0 && text.length() > 0) {  
            for(int i = 0;i < text.length(); i++) {  
                hash = 31 * hash + text.charAt(i);  
            }  
        }  
        return hash;   
    }
	
	/**
	 * For all of these "equals" functions future ports should respect the following semantics of java.util.Objects.equals
	 * "This method is equivalent to {@link Object#equals(Object)} except that it handles null arguments gracefully."
	 * {@link Objects#equals(Object, Object)} 
	 */
	public static boolean equals(String s1, String s2) {
		return Objects.equals(s1, s2);
	}
	
	public static boolean equals(boolean nocase, String s1, String s2) {
		if(nocase) {
			// When nocase is set, the same reference (two nulls included) is equal at once;
			// otherwise both sides are lowercased with the default locale and compared
			// null-tolerantly, so "ABC" matches "abc" and null only equals null.
			if(s1 != s2) {
				if(s1 != null) s1 = s1.toLowerCase();
				if(s2 != null) s2 = s2.toLowerCase();
			} else return true;
		}
		return Objects.equals(s1, s2);
	}
	
	/**
	 * Plain null-tolerant equality.
	 */
	public static boolean nullSafeEquals(String s1, String s2) {
		return Objects.equals(s1, s2);
	}
	
	public static boolean equalsIgnoreWhitespace(String s1, String s2) {
		if(nullSafeEquals(s1, s2)) {
			return true;
		} if(s1 != null && s2 != null) {
			// Each whitespace run on both sides becomes one space, then both are trimmed, so " a\t
			// b" equals "a b"; if only one side is null the result is false.
			s1 = s1.replaceAll("\\s+"," ").trim();
			s2 = s2.replaceAll("\\s+"," ").trim();
			return s1.equals(s2);
		}
		return false;
	}
	
	/**
	 * Uses Objects.equals for each candidate, so a null s1 matches a null entry; an empty list
	 * gives false.
	 */
	public static boolean equalsAny(String s1, String... test) {
		for(String t : test) {
			if(Objects.equals(t, s1)) return true;
		}
		return false;
	}
	
	public static String nullSafeLowerCase(String s) {
		// Null stays null.
		return s == null ? null : s.toLowerCase();
	}
	
	
	
	public static String truncate(String text, int len) {
		return truncate(text, len, "");
	}
	
	public static String truncate(String text, int len, String suffix) {
		// Null gives an empty string. The suffix is added only when the text is cut, so the result
		// can be longer than len: ("abcdef", 3, "..") gives "abc..". A negative len on a non-empty
		// text makes substring throw.
		return text == null ? "" : text.length() > len ? text.substring(0, len) + suffix : text;
	}
			
	/**
	 * Each match is replaced in turn on the running result: ("a-b_c", " ", "-", "_") gives "a b
	 * c".
	 */
	public static String replaceEach(String base, String replacement, String... matches) {
		for(int i=0;i < matches.length;i++) {
			base = base.replace(matches[i], replacement);
		}
		return base;
	}
	
	public static String replaceWhitespace(String text, String replacement) {
		return text.replaceAll("\\s+", replacement);
	}
	
	public static String replaceEachPairs(String base, String... matchesAndReplacements) {
		return replaceMulti(true, base, matchesAndReplacements);
	}
	
	public static String replaceMulti(boolean pairs, String base, String... matchesAndReplacements) {
		// In pair mode the entries alternate match and replacement, and the count must be even or
		// the last pair's index runs past the end. Pairs apply in order on the running result:
		// ("ab", "a","b", "b","c") gives "bb" and then "cc".
		if(pairs) {
			for(int i=0;i < matchesAndReplacements.length;i+=2) {
				base = base.replace(matchesAndReplacements[i], matchesAndReplacements[i+1]);
			}
		} else {
			// Otherwise every entry except the last is replaced by the last one: (false, "a-b_c",
			// "-", "_", " ") gives "a b c"; with only one entry nothing changes.
			for(int i=0;i < matchesAndReplacements.length - 1;i++) {
				base = base.replace(matchesAndReplacements[i], matchesAndReplacements[matchesAndReplacements.length - 1]);
			} 
		} 
		return base;
	}
	
	
	// all alphanumeric chars are considered alphabetic, all other symbols are replaced to " "
	// then replace " " with "_"
	// null safe and returns "" in this case
	public static String toIdentifier(String name) {
		// For "Hello, world!" the symbols turn into spaces, giving "Hello  world ", the trim
		// leaves "Hello  world", and the run of spaces becomes one underscore: "Hello_world".
		return name == null ? "" : name.replaceAll("[^A-Za-z0-9]", " ").trim().replaceAll(" +", "_");
	}
	
	// null safe simple java implementation
	public static String capitalize(String text) {
		// A text shorter than two chars is uppercased whole, so "" stays "" and "a" becomes "A";
		// otherwise only the first char changes, and a text that already starts uppercase is
		// returned as it is. uncapitalize mirrors this with lowercase.
		return text == null ? null : text.length() < 2 ? text.toUpperCase() : isUpperFirst(text) ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
	}
	
	public static String uncapitalize(String text) {
		return text == null ? null : text.length() < 2 ? text.toLowerCase() : isLowerFirst(text) ? text : text.substring(0, 1).toLowerCase() + text.substring(1);
	}
	
	public static boolean isUpperFirst(String text) {
		return text.length() > 0 && Character.isUpperCase(text.charAt(0));
	}
	
	public static boolean isLowerFirst(String text) {
		return text.length() > 0 && Character.isLowerCase(text.charAt(0));
	}
	
	public static boolean isDigitFirst(String text) {
		return text.length() > 0 && Character.isDigit(text.charAt(0));
	}
	
	public static boolean isLetterFirst(String text) {
		return text.length() > 0 && Character.isLetter(text.charAt(0));
	}
	
	/**
	 * Also true for an empty string, because neither check passes; punctuation and whitespace
	 * count as symbols too.
	 */
	public static boolean isSymbolFirst(String text) {
		return !isLetterFirst(text) && !isDigitFirst(text);
	}
	
	public static boolean startsWithAny(String text, String... prefixes) {
		for(String p : prefixes) {
			if(text.startsWith(p)) return true;
		}
		return false;
	}
	
	public static boolean endsWithAny(String text, String... suffixes) {
		for(String p : suffixes) {
			if(text.endsWith(p)) return true;
		}
		return false;
	}
	
	/**
	 * Removes at most one prefix, the first match in argument order: ("abc", "a", "ab") gives
	 * "bc", not "c".
	 */
	public static String removePrefix(String text, String... toRemove) {
		for(String r : toRemove) {
			if(text.startsWith(r)) return text.substring(r.length()); 
		}
		return text;
	}
	
	public static String removeSuffix(String text, String... toRemove) {
		for(String r : toRemove) {
			if(text.endsWith(r)) return text.substring(0, text.length() - r.length()); 
		}
		return text;
	}
	
	// ensure text begins with given prefix
	public static String ensurePrefix(String text, String prefix) {
		return text.startsWith(prefix) ? text : prefix + text;
	}
	
	// ensure text ends with given suffix
	public static String ensureSuffix(String text, String suffix) {
		return text.endsWith(suffix) ? text : text + suffix;
	}
		
	/**
	 * Each replace is a single pass, so pieces joined by a removal are not matched again: ("aabb",
	 * "ab") gives "ab".
	 */
	public static String removeAllSubstrings(String text, String... toRemove) {
		for(String s : toRemove) {
			if(text.contains(s)) text = text.replace(s, "");
		}
		return text;
	}
	
	public static String removeChars(String text, char... toRemove) {
		for(char s : toRemove) {
			if(text.indexOf(s) > -1) text = text.replace("" + s, "");
		}
		return text;
	}
	
	public static String replaceAllWithSpace(String text, String... toRemove) {
		for(String s : toRemove) {
			if(text.contains(s)) text = text.replace(s, " ");
		}
		return text;
	}
	
	public static String replaceCharsWithSpace(String text, char... toRemove) {
		for(char s : toRemove) {
			if(text.indexOf(s) > -1) text = text.replace(s, ' ');
		}
		return text;
	}
	
	/**
	 * Appends the single ellipsis char U+2026, so a cut result is len+1 chars long.
	 */
	public static String truncateEllipsis(String text, int len) {
		if(text.length() <= len) return text;
		return text.substring(0, len) + "\u2026";
	}
	
	
	public static String toCharCodes(String text) {
		String r = "";
		for(char c : text.toCharArray()) {
			// Writes each char's UTF-16 code in decimal, separated by spaces: "AB" gives "65 66".
			r += (int)c + " ";
		}
		return r.trim();
	}
	
	public static String defaultIfBlank(String text, String blank) {
		return (text == null || text.trim().isEmpty()) ? blank : text;
	}
	
	public static String[] splitWhitespace(String text) {
		// Trimming first avoids a leading empty token. Null or empty input gives an empty array,
		// but all-blank text such as "  " trims to "" and yields one empty string.
		return (text == null || text.isEmpty()) ? new String[0] : text.trim().split("\\s+");
	}
	
	public static String[] splitByRegex(String text, String splitPattern) {
		return (text == null || text.isEmpty()) ? new String[0] : text.trim().split(splitPattern);
	}
	
	public static String concat(String... text) {
		// An empty argument list gives "" and a single element is returned as it is; the capacity
		// of twice the first length times the count is a guess the builder may outgrow.
		if(text.length == 0) return "";
		if(text.length == 1) return text[0];
		StringBuilder sb = new StringBuilder(text[0].length() * text.length * 2);
		for(String t : text) {
			sb.append(t);
		}
		return sb.toString();
	}
	
	public static String join(String delimiter, String... text) {
		return joinReplacing(delimiter, null, text);
	}
	
	public static String joinReplacing(String delimiter, String with, String... text) {
		if(text.length == 0) return "";
		if(text.length == 1) return with == null ? text[0] : text[0].replace(delimiter, with);
		StringBuilder sb = new StringBuilder(text[0].length() * text.length * 2);
		for(int i=0;i < text.length;i++) {
			// Inside each element the delimiter is replaced by with, so the joined result splits
			// back correctly: (",", ";", "a,b", "c") gives "a;b,c". A null with leaves the
			// elements untouched.
			sb.append((with == null ? text[i] : text[i].replace(delimiter, with)) + (i == text.length - 1 ? "" : delimiter));
		}
		return sb.toString();
	}
	
	public static String joinReplaceObjects(String delimiter, String with, Object... text) {
		if(text.length == 0) return "";
		String k0 = text[0] == null ? "" : text[0].toString();
		if(text.length == 1) return with == null ? k0 : k0.replace(delimiter, with);
		StringBuilder sb = new StringBuilder(k0.length() * text.length * 2);
		for(int i=0;i < text.length;i++) {
			// Same as joinReplacing, except that null elements become "" and the others go through
			// toString.
			sb.append((with == null ? (text[i] == null ? "" : text[i].toString()) : (text[i] == null ? "" : text[i].toString()).replace(delimiter, with)) + (i == text.length - 1 ? "" : delimiter));
		}
		return sb.toString();
	}
	
	
	public static String describe(Object o) {
		StringBuilder sb = new StringBuilder();
		// Lists only the fields declared by the runtime class itself, not inherited ones, and the
		// count in brackets includes every declared field.
		sb.append(o.getClass().getName()).append("[").append(o.getClass().getDeclaredFields().length).append("]");
		for(Field f : o.getClass().getDeclaredFields()) {
			try {
				// A field whose read or toString throws, for example because its value is null or
				// access checks refuse it, is logged and left out of the listing.
				sb.append("\n").append(f.getName()).append("=").append(f.get(o).toString());
			} catch(Exception e) { 
				Log.warn(FluentString.class, ".toString - field reflection exception: " + e);
			}
		}
		return sb.toString();
	}

	// ****************************************************************************
	// 
	// analyzing strings
	// 
	// ****************************************************************************


	 public static int countDigits(String s) {
        int count = 0;
        for (char c : s.toCharArray()) {
            if (Character.isDigit(c)) {
                count++;
            }
        }
        return count;
    }

    public static double digitRatio(String s) {
        int total = s == null ? 0 : s.trim().length();
        if (total == 0) return 0.0;
        // Digits are counted over the whole string but divided by the trimmed length: "12ab" gives
        // 2/4 = 0.5. Null or blank input gives 0.0.
        return (double) countDigits(s) / total;
    }

    
    public static boolean containsAnySubstring(String text, String... substrings) {
    	for(String s : substrings) {
    		if(text.contains(s)) return true;
    	}
    	return false;
    }

	// remove accent marks by decomposing and dropping the combining characters
	public static String stripAccents(String s) {
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
	}

	// normalize (strip) accents, convert to lower, remove spaces - can be helpful building keys out of strings
	public static String normalizeKey(String text) {
		return normalize(text, true, true, true);
	}
	
	public static String normalize(String text, boolean accents, boolean lowercase, boolean spaces) {
		// The steps run in this order: lowercase, then delete plain ' ' chars only (tabs stay),
		// then strip accents; normalizeKey("Café Au") gives "cafeau".
		if(lowercase) {
			text = text.toLowerCase();
		}
		if(spaces) {
			text = text.replace(" ", "");
		}
		if(accents) {
			text = stripAccents(text);
		}
		return text;
	}

	
	public static String stripChar(String text, char c) {
		// trim left
		if(text.length() > 0 && text.charAt(0) == c) {
			text = text.substring(1);
		}
		// trim right
		if(text.length() > 0 && text.charAt(text.length() - 1) == c) {
			text = text.substring(0, text.length() - 1);
		}
		return text;
	}
	
	public static String trimLeft(String text) {
		// Only the plain space char is removed, not tabs or newlines, unlike String.trim.
		while(text.startsWith(" ")) {
			text = text.substring(1);
		}
		return text;
	}
	
	public static String trimRight(String text) {
		while(text.endsWith(" ")) {
			text = text.substring(0, text.length() - 1);
		}
		return text;
	}
	
	public static String removeLeading(String text, String... prefixes) {
		for(String p : prefixes) {
			if(text.startsWith(p)) {
				return text.substring(p.length());
			}
		}
		return text;
	}
	
	public static String removeTrailing(String text, String... suffixes) {
		for(String s : suffixes) {
			if(text.endsWith(s)) {
				return text.substring(0, text.length() - s.length());
			}
		}
		return text;
	}
	
	public static String zeroPad(int number, int len) {
		// zeroPad(7, 3) gives "007"; a number that already has len chars stays as it is, and a
		// minus sign counts toward the length, so -7 gives "0-7".
		return padLeft(number + "", '0', len);
	}
	
	/**
	 * padLeft(text, char, len) here and padLeft(text, len, char) below do the same thing,
	 * prepending one char per loop until len is reached; the padRight overloads mirror them.
	 */
	public static String padLeft(String text, char pad, int len) {
		while(text.length() < len) {
			text = pad + text;
		}
		return text;
	}
	
	public static String padRight(String text, char pad, int len) {
		while(text.length() < len) {
			text = text + pad;
		}
		return text;
	}
	
	public static int countLetters(String text) {
		int digits = 0;
		for(char c : text.toCharArray()) {
			// Character.isLetter accepts Unicode letters, so accented letters count as well.
			if(Character.isLetter(c)) digits++;
		}
		return digits;
	}
	
	public static int countChar(char c, String text) {
		int count = 0;
		for(char x : text.toCharArray()) {
			if(x == c) count++;
		}
		return count;
	}
	
	public static String[] trimAll(String[] s) {
		// Trims the passed array in place and returns that same array; null entries stay null.
		// fillNulls below also fills the caller's array in place.
		for(int i=0;i < s.length;i++) { 
			s[i] = s[i] == null ? null : s[i].trim();
		}
		return s;
	}
	
	// returns true if string is null or is empty
	public static boolean isNullOrEmpty(final String name) {
		return name == null || name.isEmpty();
	}

	public static String orIfEmpty(String text, String replaceIfEmpty) {
		return isNullOrEmpty(text) ? replaceIfEmpty : text;
	}
	
	public static String firstNonEmpty(String... text) {
		for(String t : text) {
			if(!isNullOrEmpty(t)) return t;
		}
		return null;
	}

	public static boolean isNotEmpty(String name) {
		return !isNullOrEmpty(name);
	}
	
	/**
	 * isPresent and isNotBlank both reject null, empty and whitespace-only text.
	 */
	public static boolean isPresent(String name) {
		return isNotBlank(name);
	}
	
	public static boolean isNotBlank(String str) {
		return isNonEmpty(str, true);
	}
	
	public static boolean isNonEmpty(String str, boolean trim) {
		// With trim false, "  " counts as non-empty; with trim true it does not.
		return str != null && !(trim ? str.trim() : str).isEmpty();
	}

	public static boolean containsDigit(String str) {
		if(str != null) {
			for(int i=0;i < str.length();i++) {
				char ch;
				if((ch = str.charAt(i)) >= '0' && ch <= '9') {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isAllDigits(String str) {
		// Null gives false, but an empty string gives true because no char fails the check; only
		// ASCII 0-9 pass.
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				char ch;
				if ((ch = str.charAt(i)) < '0' || ch > '9') {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	public static String[] fillNulls(String[] text, String fill) {
		for(int i=0;i < text.length;i++) {
			if(text[i] == null) {
				text[i] = fill;
			}
		}
		return text;
	}
	
	public static String nullToEmpty(String string) {
		return string == null ? "" : string;
	}
	
	public static String nullToEmptyTrimmed(String string) {
		return string == null ? "" : string.trim();
	}
	
	
	public static String defaultIfEmpty(String line, String defaultIfEmpty) {
		return isNullOrEmpty(line) ? defaultIfEmpty : line;
	}
	
	public static int[] indexesOf(String text, char match) {
		IntList sb = new IntList(5);
		// Scans left to right and adds each matching position in turn to an IntList, whose array
		// form is returned.
		for(int i=0;i < text.length();i++) {
			if(text.charAt(i) == match) {
				sb.add(new int[]{i});
			}
		}
		return sb.toArray();
	}
	
	public static int indexOfAny(String text, String... matches) {
		int i = -1;
		for(String m : matches) {
			// Returns the position of the first candidate that occurs, taken in argument order,
			// not the earliest position: ("xab", "b", "a") gives 2. lastIndexOfAny applies the
			// same order rule.
			if((i = text.indexOf(m)) > -1) {
				return i;
			}
		}
		return -1;
	}
	
	public static int lastIndexOfAny(String text, String... matches) {
		int i = -1;
		for(String m : matches) {
			if((i = text.lastIndexOf(m)) > -1) {
				return i;
			}
		}
		return -1;
	}
	
	public static boolean isAlphanumeric(char c) {
		return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9');
	}

	public static boolean isAlpha(char c) {
		return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}
	
	public static boolean isAlphaCased(char ch, boolean uppercase) {
		return uppercase ? isUpperAlpha(ch) : isLowerAlpha(ch);
	}
	
	public static boolean isUpperAlpha(char c) {
		return (c >= 'A' && c <= 'Z');
	}

	public static boolean isLowerAlpha(char c) {
		return (c >= 'a' && c <= 'z');
	}

	// numbersonly numeric
	public static boolean isNumeric(char c) {
		return (c >= '0' && c <= '9');
	}
	
	public static boolean isNumeric(String text) {
		// An empty string counts as numeric, and null throws.
		for(int i=0;i < text.length();i++) {
			if(!isNumeric(text.charAt(i))) return false;
		}
		return true;
	}
	
	public static String stripNonDigits(String text) {
		return text.replaceAll("[^0-9]", "");
	}
	
	public static int digitsToInt(String text, int defaultValue) {
		// All non-digits are dropped before parsing, so "a1-2" becomes "12"; signs and decimal
		// points are dropped too.
		return Numbers.toInt(stripNonDigits(text), defaultValue);
	}
	
	
	public static String[] arrayOf(String... text) { return text; }
	
	public static String formatDecimal(double d) {
		// Uses two decimal places in the default locale, so the separator can be a comma; 3.14159
		// gives "3.14" where the default locale uses a point.
		return String.format("%.2f", d);
	}
	
	
	public static int countOccurrences(String str, char in) {
		int count = 0;
		for(int i=0;i < str.length();i++) {
			if (in == str.charAt(i)) {
				count++;
			}
		}
		return count;
	}
	
	public static int countSubstring(String str, String substr) {
		int offset = 0;
		int count = 0;
		int len;
		if((len = substr.length()) > 0) {
			int next;
			// Counts non-overlapping matches, because each search resumes after the previous
			// match: ("aaaa", "aa") gives 2. An empty substring gives 0.
			while((next = str.indexOf(substr, offset)) != -1) {
				offset = next + len;
				count++;
			}
		}
		return count;
	}
	
	
	public static boolean containsChar(String str, char c) {
		for(int i=0;i < str.length();i++) {
			if(str.charAt(i) == c) return true;
		}
		return false;
	}
	
	public static String replaceChars(String text, String chars, String subs) {
		for(int i=0;i < chars.length();i++) {
			// Each char of chars is replaced by the whole subs string: ("a-b.c", "-.", " ") gives
			// "a b c".
			text = text.replace(chars.charAt(i) + "", subs);
		}
		return text;
	}
	
	public static String substringAfter(String text, String after) {
		int index = text.indexOf(after);
		// Without a match the text is returned whole; the cut skips the full length of after.
		return index >= 0 ? text.substring(index + after.length()) : text;
	}
	
	public static String substringBefore(String text, String before) {
		int index = text.indexOf(before);
		// A match at position 0 gives index 0, which fails the > 0 test, so the whole text comes
		// back, just as when there is no match.
		return index > 0 ? text.substring(0, index) : text;
	}
	
	public static String left(String text, int length) {
		return text.length() > length ? text.substring(0, length) : text;
	}
	
	public static String right(String text, int length) {
		int l = text.length();
		// right("abcdef", 2) gives "ef"; a shorter text is returned whole.
		return l > length ? text.substring(l - length) : text;
	}
	
	public static String format(String pattern, Object... values) {
		return String.format(pattern, values);
	}
	
	public static String padRightSpaces(String text, int padTo) {
		return padRight(text, padTo, ' ');
	}
	
	public static String padRight(String text, int padTo, char padChar) {
		while(text.length() < padTo) {
			text = text + padChar;
		}
		return text;
	}
	
	public static String padLeftSpaces(String text, int padTo) {
		return padLeft(text, padTo, ' ');
	}
	
	public static String padLeft(String text, int padTo, char padChar) {
		while(text.length() < padTo) {
			text = padChar + text;
		}
		return text;
	}
	
	public static String[] asArray(String... text) {
		return text;
	}
	
	public static String[] filledArray(int length, String fill) {
		String[] r = new String[length];
		for (int i=0;i < r.length;i++) {
			r[i] = fill;
		}
		return r;
	}
	
	public static String[] shuffle(String... text) {
		// Fisher–Yates shuffle in place: working back from the end, each slot swaps with a random
		// slot at or below it. The same array is returned, and a fresh Random is made on each
		// call.
		Random rand = new Random();
		int i = text.length;
		while(i > 1) {
			int s = rand.nextInt(i);
			String t = text[s];
			text[s] = text[i - 1];
			text[i - 1] = t;
			i--;
		}
		return text;
	}
	
	public static String[] repeatArray(boolean shuffle, final int multiplier, String... array) {
		// Copies array multiplier times in order, so ("a","b") with 2 gives a,b,a,b, then
		// optionally shuffles the new array; the input array is not changed. A negative multiplier
		// makes the allocation throw.
		String[] r = new String[array.length * multiplier];
		int i = 0;
		for(int m=0;m < multiplier;m++) {
			for(int k=0;k < array.length;k++) {
				r[i++] = array[k];
			}
		}
		if(shuffle) {
			shuffle(r);
		}
		return r;
	}
	
	public static String[] swap(String[] array, int a, int b) {
		String t = array[a];
		array[a] = array[b];
		array[b] = t;
		return array;
	}

	/*
	 * negative offsets count back from the end of the text; inside the text the
	 * character at the offset is replaced by the inserted string
	 */
	public static String insertAt(String text, String t, int offset) {
		// insertAt("abcd", "X", 2) gives "abXd", and an offset of -1 becomes 3 and gives "abcX";
		// offsets past either end prepend or append without removing anything.
		if(offset < 0) {
			offset = text.length() + offset;
		}

		if(offset <= 0) {
			return t + text;
		} else if(offset >= text.length()) {
			return text + t;
		} else {
			return text.substring(0, offset) + t + text.substring(offset + 1);
		}

	}
	
	
	

	public static int indexOfPrefix(String item, String[] prefixes) {
		for(int i=0;i < prefixes.length;i++) {
			// Matches by exact null-tolerant equality and returns the first equal index, or -1.
			if(equals(item, prefixes[i])) return i;
		}
		return -1;
	}
	
	
	// cycle a list of items
	public static String nextInCycle(String current, String[] cycleList) {
		int index = indexOfPrefix(current, cycleList);
		if(index > -1) {
			// With [a, b, c], "b" gives "c" and "c" wraps round to "a"; a value not in the list is
			// returned unchanged.
			return ++index < cycleList.length ? cycleList[index] : cycleList[0];
		}
		return current;
	}
	
	
	/**
	 * Returns -1 for null, which keeps it apart from an empty string's 0.
	 */
	public static int safeLength(String text) { return text == null ? -1 : text.length(); }

	public static String[] concatArrays(String[] a, String... b) {
		String[] r = new String[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
	
	public static String splitCamelCase(String text) {
		String r = "";
		for(char c : text.toCharArray()) {
			// Puts a space before each ASCII uppercase letter, and the trim drops the leading one:
			// "parseXmlFile" gives "parse Xml File", and "ABC" gives "A B C".
			r += c >= 'A' && c <= 'Z' ? (" " + c) : c;
		}
		return r.trim();
	}
	
	// --- Names under which the callers use the methods above ---

	public String text() { return text; }
	public String value() { return text; }
	public boolean matchesAny(String other) { return equalsOne(other); }
	/** The text as an int, or the default when it is not one. */
	public int tokenAt(int defaultForInvalid) { return toInt(defaultForInvalid); }
	public static boolean isEmpty(String text) { return isNullOrEmpty(text); }
	public static boolean equalsNullSafe(String s1, String s2) { return equals(s1, s2); }
	/**
	 * Case-insensitive, null-tolerant comparison through equals(true, ...).
	 */
	public static boolean sameAs(String s1, String s2) { return equals(true, s1, s2); }
	public static boolean isAnyOf(String s1, String... test) { return equalsAny(s1, test); }
	public static String multiReplace(boolean pairs, String base, String... matchesAndReplacements) { return replaceMulti(pairs, base, matchesAndReplacements); }
	public static String replacePairs(String base, String... matchesAndReplacements) { return replaceEachPairs(base, matchesAndReplacements); }
	public static String truncateWithSuffix(String text, int len, String suffix) { return truncate(text, len, suffix); }
	/**
	 * Pads on the left, with its arguments in (text, char, len) order.
	 */
	public static String pad(String text, char pad, int len) { return padLeft(text, pad, len); }
	public static String[] split(String text, String regex) { return splitByRegex(text, regex); }
	/**
	 * Removes only the first matching suffix, checked in argument order.
	 */
	public static String stripEnd(String text, String... suffixes) { return removeTrailing(text, suffixes); }
}
