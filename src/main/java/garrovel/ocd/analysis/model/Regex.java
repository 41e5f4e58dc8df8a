/*
 * Holds compiled patterns and anti-patterns, written with a leading ¬ prefix. A text matches when
 * some pattern finds a match and no anti-pattern does. With only anti-patterns, any text none of
 * them finds matches, and with no patterns at all everything matches. Text can be stripped of
 * accents and is trimmed before testing. Helpers apply this to string or line arrays, and
 * splitIndexes uses ^ and $ anchors to place split points.
 */
package garrovel.ocd.analysis.model;


import garrovel.common.Log;
import java.util.regex.Pattern;

import garrovel.common.collection.IntList;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.StringFilter;
import garrovel.common.collection.TextBuilder;
import garrovel.common.xml.XmlNodeReflect;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextLine;

public class Regex extends XmlNodeReflect
{
	public static final String PREFIX_ANTI = "¬";

	public Regex(String... regex){ this(true, true, regex); }

	public Regex(boolean keepDiacritical, boolean caseSensitive, String... regex){
		set(keepDiacritical,caseSensitive,regex);
	}

	public Regex classname(String name){ classname = name; return this; }
	/**
	 * Checks the pattern source text for a leading anchor, not how it behaves.
	 */
	public boolean doStarts(){ for(Pattern p: patterns) if(p.toString().startsWith("^")) return true; return false; }
	public boolean doEnds(){ for(Pattern p: patterns) if(p.toString().endsWith("$")) return true; return false; }

	public Regex clear(){
		patterns.clear();
		antiPatterns.clear();
		return this;
	}

	public Regex add(String regex){ return add(true, regex); }

	public Regex add(boolean caseSensitive, String regex){
		if(!FluentString.isNullOrEmpty(regex)){
			// Only the single prefix character is removed before compiling.
			final boolean anti = regex.startsWith(PREFIX_ANTI);
			if(anti) regex = regex.substring(1);
			Pattern pattern = null;
			// An invalid expression is only logged at debug level and dropped, so the set can hold
			// fewer patterns than strings given.
			try{
				pattern = caseSensitive
					? Pattern.compile(regex)
					: Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			}catch(Exception ex){
				garrovel.common.Log.debug(Regex.class, ".add - "+ex.getMessage());
			}
			if(pattern!=null){
				if(anti) antiPatterns.add(pattern);
				else patterns.add(pattern);
			}
		}
		return this;
	}

	public Regex set(String... regex){ return set(true, true, regex); }

	/**
	 * Replaces the whole set; caseSensitive applies to every string, while keepDiacritical is
	 * stored for matching.
	 */
	public Regex set(boolean keepDiacritical, boolean caseSensitive, String... regex){
		clear();
		this.keepDiacritical = keepDiacritical;
		for(String s: regex) add(caseSensitive, s);
		return this;
	}

	public boolean hasAntiPatterns(){ return antiPatterns.isPopulated(); }
	public boolean isEmpty(){ return patterns.isEmpty() && antiPatterns.isEmpty(); }
	public boolean isPopulated(){ return !isEmpty(); }

	/**
	 * Index of the first matching string, or -1.
	 */
	public int matches(String[] strings){
		for(int i=0;i<strings.length;i++){
			if(matches(strings[i])){
				return i;
			}
		}
		return -1;
	}

	public int[] matches(OCDTextLine[] lines){
		IntList indexes = new IntList();
		for(int i=0;i<lines.length;i++){
			if(matches(lines[i].uniString())){
				indexes.add(i);
			}
		}
		return indexes.toArray();
	}

	public int[] splitIndexes(OCDTextLine[] lines){
		IntList splits = new IntList();
		if(lines.length>1){
			String line;
			Pattern pattern;
			if(isPopulated()){
				for(int i=0;i<lines.length;i++){
					line = lines[i].uniString();
					pattern = matchingPattern(line);
					if(pattern!=null){
						if(i>0 && pattern.pattern().startsWith("^")){
							splits.add(i);
						}
						if(i<lines.length-1 && pattern.pattern().endsWith("$")){
							splits.add(i+1);
						}
					}
				}
			}
		}
		return splits.toArray();
	}

	/**
	 * OCD lines are tested on their trimmed unicode string, text on its glyph string.
	 */
	public boolean matches(OCDTextLine line){ return matches(line.uniString().trim()); }
	public boolean matches(OCDText text){ return matches(text.glyphString()); }
	public boolean matches(String text){ return matchingPattern(text)!=null; }

	/**
	 * Returns the first pattern in list order that finds a substring match, VOID when the set is
	 * empty or only anti-patterns passed, and null when nothing matches. VOID's empty source
	 * carries no anchor, so splitIndexes never splits on it.
	 */
	public Pattern matchingPattern(String text){
		if(isEmpty()) return VOID;
		// Accents are stripped before trimming; both apply to every pattern alike.
		if(!keepDiacritical) text = FluentString.stripAccents(text);
		if(doTrim) text = text.trim();
		if(patterns.isEmpty()){
			for(Pattern anti : antiPatterns){
				if(anti.matcher(text).find()) return null; // any anti denies,
			}
			return VOID; // exempting all occurrences.
		}
		for(Pattern pattern : patterns){
			if(pattern!=null){
				if(pattern.matcher(text).find()){
					boolean matches = true;
					for(Pattern anti : antiPatterns){
						if(anti.matcher(text).find()){
							matches = false;
							break;
						}
					}
					if(matches) return pattern;
				}
			}
		}
		return null;
	}

	/**
	 * Splits on any line break, trims each line and drops empty ones.
	 */
	public static String[] Lines(String text){
		if(FluentString.isNullOrEmpty(text)) return new String[0];
		StringFilter filter = new StringFilter();
		String line;
		for(String s : text.split("\\R")){
			if(FluentString.isNotEmpty(line = s.trim())) filter.add(line);
		}
		return filter.toArray();
	}

	public static Regex New(String... patterns){ return new Regex(true, true, patterns); }
	/**
	 * Each non-empty line of the text becomes one pattern or, with the prefix, an anti-pattern.
	 */
	public static Regex Split(boolean keepDiactrical, boolean caseSensitive, String text){
		return new Regex(keepDiactrical, caseSensitive, Lines(text) );
	}

	public static boolean Match(String content, String... patterns){
		return new Regex(true, true, patterns).matches(content);
	}

	/**
	 * Writes one pattern per line with anti-patterns re-prefixed, a form Split reads back; the
	 * case and accent settings are not written.
	 */
	@Override public String toString(){
		TextBuilder builder = new TextBuilder();
		for(Pattern p : patterns){
			builder.append(p.pattern()).newLine();
		}
		for(Pattern p : antiPatterns){
			builder.append(PREFIX_ANTI+p.pattern()).newLine();
		}
		return builder.toString();
	}

	public DocumentList<Pattern>
		patterns = new DocumentList<>(),
		antiPatterns = new DocumentList<>();

	/**
	 * Sentinel meaning a match without any specific pattern.
	 */
	public static final Pattern VOID = Pattern.compile("");

	public boolean keepDiacritical = true;
	public boolean doTrim = true;
	public String classname = null;

	/**
	 * Escapes only the characters listed; any other character is returned unchanged.
	 */
	public static String Escape(char c){
		switch(c){
			case '\\':
				return "\\\\";
			case '^':
			case '$':
			case '.':
			case '[':
			case '|':
			case '?':
			case '*':
			case '+':
			case '(':
			case ')':
			case '{':
				return "\\"+c;
		}
		return ""+c;
	}

	public static String Escape(String s){
		StringBuilder out = new StringBuilder(s.length());
		for( int i = 0; i < s.length(); i++ ){
			out.append(Escape(s.charAt(i)));
		}
		return out.toString();
	}
}
