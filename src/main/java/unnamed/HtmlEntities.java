package unnamed;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class HtmlEntities {
	/** Characters with a special HTML representation. */
	private static final char[] specialChars = {
		'&', '<', '>', '#', '"',
		'\uFB01', '\uFB02', '\uFB00', '\uFB03', '\uFB04',
		'\u0153', // \u0153 = oe in a single char = 339
		'\u0009',
		'\'', '\u2019', '\u2019', '\u2018', '\u2018', '\u201C',
		'\u201C', '\u201D',	'\u201D', '\u201A',	'\u201A', '\u201E',
		'\u201E', '\u2032',	'\u2032', '\u2033',	'\u2033',
				
		'\u21D2',
	};

	/** HTML code for the characters. */
	private static final String[] specialEntities = {
		"&#38;", "&#60;", "&#62;", "&#35;", "&#34;",
		"&#xFB01;", "&#xFB02;", "&#xFB00;", "&#xFB03;", "&#xFB04;",
		"&#x153;", // \u0153 = oe in a single char = 339

		"&#x0009;",

		"&#39;", "&#x2019;", "&#8217;", "&#x2018;", "&#8216;", "&#8220;",
		"&#x201C;", "&#8221;", "&#x201D;", "&#8218;", "&#x201A;", "&#8222;",
		"&#x201E;", "&#8242;", "&#x2032;", "&#8243;", "&#x2033;",

		"&#8658;",

	};

	private static ArrayList<String> charKeys = new ArrayList<String>();
	private static ArrayList<String> entityValues = new ArrayList<String>();

	private static final String[] separators = { "\\+", " ", "-", "," };
	private static final int numericOffset = 3000;

	private static final HashMap<String, String> namedEntities;
	
	static {
		try {
			for (int i = 0; i < WebEntities.blockNames.length; i++) {
				if (!WebEntities.blockNames[i].equals("basic_latin")) {
					WebEntities we = new WebEntities(WebEntities.blockNames[i]);
					charKeys.addAll(we.characters());
					entityValues.addAll(we.entities());
				}
			}
			
			for (int i = 0; i < specialChars.length; i++) {
				charKeys.add(specialChars[i] + "");
				entityValues.add(specialEntities[i]);
			}	
		} catch (Exception e) {
			// tables stay as filled so far
		}
		
	
	}


	static {
		namedEntities = new HashMap<String, String>();
		namedEntities.put("gt", ">");
		namedEntities.put("lt", "<");
		namedEntities.put("amp", "&");
		namedEntities.put("apos", "'");
		namedEntities.put("quot", "\"");
		namedEntities.put("lsquo", "\u2018");
		namedEntities.put("rsquo", "\u2019");
		namedEntities.put("sbquo","\u201A");
		namedEntities.put("ldquo","\u201C");
		namedEntities.put("rdquo","\u201D");
		namedEntities.put("bdquo","\u201E");
		namedEntities.put("prime","\u2032");
		namedEntities.put("Prime","\u2033");
	}


	/**
	 * Replaces a special character with its HTML character entity reference.
	 * @param ch Input character.
	 * @param aggressive Whether markup characters are escaped too.
	 * @return The escaped character.
	 */
	public static String escapeChar(char ch, boolean aggressive) {

		// Check if we have to replace the character with an entity
		int pos = charKeys.indexOf(ch + "");
		if (pos > -1 && (aggressive || !(ch == '<' || ch == '>' || ch == '&' || ch == '#' || ch =='\'' || ch =='"'))) {
			return entityValues.get(pos);

		} else if (ch >= '\0' && ch < ' ') {
			// control characters get a shifted numeric code
			return "&#" + (numericOffset + ch) +  ";";
		}

		return ch + "";		
	}
	/**
	 * Replaces special characters with HTML character entity references.
	 * @param string Input string.
	 * @param aggressive Whether markup characters are escaped too.
	 * @return The escaped string.
	 */
	public static String escapeText(String string, boolean aggressive) {
		String res = "";
		for (int i = 0 ; i < string.length() ; i++) {
			res += escapeChar( string.charAt(i), aggressive);
		}
		return res;
	}


	public static String escapeNamed(String string) {
		String res = "";
		for (int i = 0 ; i < string.length() ; i++) {
			if (namedEntities.containsValue(string.charAt(i) + "")) {
				res += escapeChar( string.charAt(i), true);
			} else {
				res += string.charAt(i) ;				
			}
		}
		return res;
	}


	public static String unescape(String txt) {
		String name;
		StringBuilder str = new StringBuilder();
		int i = 0;
		
		while (i < txt.length()) {
			char c = txt.charAt(i);
			if (c == '&') {
				i++;
				if (i >= txt.length()) {
					str.append(c);
					break;
				}
				c = txt.charAt(i);
				if (c == '#') {
					String code = "";
					i++;
					c = i < txt.length() ? txt.charAt(i) : ';';
					while (c != ';') {
						code += c;
						i++;
						c = i < txt.length() ? txt.charAt(i) : ';';
					}
					String tmp = entityToChar("&#" + code + ";");
					if (tmp.equalsIgnoreCase("&#" + code + ";")) {
						int codeInt;

						try {

							if (code.startsWith("x") || code.startsWith("X")) {
								codeInt = Integer.parseInt(code.substring(1), 16);
							} else {
								codeInt = Integer.parseInt(code);
								if (codeInt > numericOffset && codeInt < numericOffset + ' ') {
									codeInt = codeInt - numericOffset;
								}
							}
							str.append( (char)codeInt );

						} catch (Exception e) {
							System.out.println(HtmlEntities.class + " unable to convert the code to a valid caracter " + code);
						}

					} else {
						str.append(tmp);
					}

				} else  {
					name = c + "";
					while (i < txt.length() - 1) {
						i++;
						c = txt.charAt(i);
						if (c == ';') {
							break;
						} else {
							name+= c;
						}
					}
					if (namedEntities.containsKey(name)) {
						str.append(namedEntities.get(name));	
					} else {
						System.out.println(new HtmlEntities().getClass() + " not yet supported special html name: &" + name + ";" );
						str.append("&" + name + ";" );
					}
				}
			} else {
				str.append(c);
			}
			i++;		
		}		

		return str.toString();
	}

	public static final String stripAccents(String s) 
	{
		String tmp = s; 
		for (int i = 0 ; i < separators.length ; i++) {			
			tmp = tmp.replaceAll(separators[i],"_");
		}			
		String string = Normalizer.normalize(tmp, Normalizer.Form.NFD);
		Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");         
		return pattern.matcher(string).replaceAll("");
	}

	public static String entityToChar(String entity) {

		String lowCaseEntity = entity.toLowerCase();
		for (int i0 = 0 ; i0 < specialEntities.length ; i0++) {
			if (specialEntities[i0].toLowerCase().equals(lowCaseEntity) ) {				
				return specialChars[i0]+"";
			}			
		}
		return lowCaseEntity;
	}
}
