/*
 * Static helpers that turn raw text from legal documents into normalized values: docket numbers,
 * page numbers, RO numbers, titles split into label and text, list-item keys, Roman numerals, and
 * publication dates in German, French or Italian. Date handling is a two-step path:
 * toFormattedDate first narrows the text with cleanPublishingDate and then parses what is left
 * with locale-specific month names. The two SimpleDateFormat constants are shared by every caller.
 * Most helpers report malformed input on the console and return a fallback value instead of
 * throwing.
 */
package garrovel.projects.fedlex.akoma;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.EntryMap;
import garrovel.ocd.object.OCDTextBlock;

public class TextUtils
{
  /**
   * Language codes used by toFormattedDate. Any value other than GERMAN or FRENCH selects the
   * Italian locale.
   */
  public static final int GERMAN = 0;
  public static final int FRENCH = 1;
  public static final int ITALIAN = 2;
  
  private static final SimpleDateFormat DATE_FORMAT  = new SimpleDateFormat("yyyy-MM-dd");
  private static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("yyyy-MM");
  
  public static Pattern DOCKET_DATE_PATTERN = Pattern.compile("\\d{1,2}\\s+\\d{1,2}\\s+\\w{3,10}\\s+\\d{4}");
  public static Pattern DAY_PREFIX_PATTERN  = Pattern.compile("\\d{1,2}\\s+");
  public static Pattern ROMAN_PATTERN       = Pattern.compile("^(I|V|X|\\.)+$");
  
  /**
   * Holds only I, V and X, the same letters ROMAN_PATTERN accepts.
   */
  private static EntryMap<Character,Integer> ROMAN_VALUES = new EntryMap<>();
  
  static
  {
    ROMAN_VALUES.put('I',1);
    ROMAN_VALUES.put('V',5);
    ROMAN_VALUES.put('X',10);
  }
  
  /**
   * Rows follow the GERMAN, FRENCH and ITALIAN index order, and each row has twelve months in
   * calendar order.
   */
  private static String[][] MONTH_NAMES = new String[][]
      {
      { "Januar",  "Februar", "März", "April", "Mai", "June", "Juli", "August", "September", "Oktober", "November", "December" },
      { "janvier", "février", "mars", "avril", "mai", "juin", "juillet", "août", "septembre", "octobre", "novembre", "décembre" },
      { "gennaio", "febbraio", "marzo", "aprile", "maggio", "giugno", "luglio", "agosto", "settembre", "ottobre", "novembre", "dicembre" },
      };
  
  
  /**
   * Keeps only the digits and hyphens, so "Nr. 12-345a" becomes "12-345". If no digit or hyphen is
   * found, the input comes back unchanged with a warning. A result that does not split into
   * exactly two hyphen parts, such as "1-2-3", is returned as filtered.
   */
  public static final String normalizeDocketNumber(String docket)
  {
    String value = "";
    
    for (int i = 0; i < docket.length(); i++)
    {
      char c = docket.charAt(i);
      
      if (Character.isDigit(c) || c=='-')
      {
        value += c;
      }
    }
    
    if (value.length() == 0)
    {
      System.out.println("garrovel.projects.fedlex.TextUtils: WARNING - strange docket number "+docket);
      return docket;
    }
    else
    {
      String[] split = value.trim().split("-");
      
      if (split.length != 2)
      {
        return value;
      }
      else
      {
        split[1] = split[1].trim();
        return split[0].trim()+"-"+split[1];
      }
    }
  }
  
  
  /**
   * Any parse failure, including null or a non-numeric token, yields 0, which cannot be told apart
   * from a real "0".
   */
  public static final int parsePageNumber(String token)
  {
    try
    {
      return Integer.parseInt(token);
    }
    catch (Exception e)
    {
      System.out.println("garrovel.projects.fedlex.TextUtils: WARNING - invalid page number "+token);
      return 0;
    }
  }
  
  
  /**
   * Example with GERMAN: "vom 3. März 1999" is narrowed to "3. März 1999", and after the dots are
   * removed it becomes "3 März 1999", which formats as 1999-03-03. Text with only a month and year
   * comes out as yyyy-MM. If neither format parses, the cleaned text is returned with a warning.
   * If cleaning fails, the result is "0-0-0".
   */
  public static final String toFormattedDate(String token, int language)
  {
    token = cleanPublishingDate(token);
    
    if (token == null)
    {
      return "0-0-0";
    }
    else
    {
      Locale locale = language == FRENCH ? Locale.FRENCH : language==GERMAN ? Locale.GERMAN : Locale.ITALIAN;
      
      token = token.replaceAll("\\.", "");
      SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy", locale);
      
      try
      {
        Date date = df.parse(token);
        token = DATE_FORMAT.format(date);
      }
      catch (ParseException e1)
      {
        df = new SimpleDateFormat("MMMM yyyy", locale);
        
        try
        {
          Date date = df.parse(token);
          token = MONTH_FORMAT.format(date);
        }
        catch (ParseException e2)
        {
          Log.warn(TextUtils.class, ".toFormattedDate - date not found, please correct it");
        }
      }
      
      return token;
    }
  }
  
  
  /**
   * Cuts the text to the span from its first digit to its last digit. It returns null when fewer
   * than two characters lie in that span, for example when there are no digits or only one.
   */
  public static final String cleanPublishingDate(String text)
  {
    int i=0;
    text = text.replaceAll("1er", "1");
    text = text.replaceAll("°", "");
    
    while (i<text.length() && !Character.isDigit(text.charAt(i)))
    {
      i++;
    }
    
    int j = text.length()-1;
    
    while (j>=0 && !Character.isDigit(text.charAt(j)))
    {
      j--;
    }
    
    if (j <= i)
    {
      System.out.println("garrovel.projects.fedlex.TextUtils: WARNING - invalid publishing date (incomplete data) "+text);
      return null;
    }
    else
    {
      text = text.substring(i, j+1);
      
      // The splitters are applied in order, and each one keeps only the text after its last
      // occurrence, so a later splitter works on what earlier ones left. For example, "5 mai et du
      // 7 juin 2001" becomes "du 7 juin 2001" after " et " and then "7 juin 2001" after "du ".
      String[] splitter = new String[] { " und ", "/", " am ", "vom ", " auf den ", "del ", " e ", " il ", "l'", " et ", " le ", "du ", "— " };
      
      for (int s=0; s<splitter.length; s++)
      {
        int last = text.toLowerCase().lastIndexOf(splitter[s]);
        
        if (last >= 0)
        {
          i = last;
          text = text.substring(i + splitter[s].length()).trim();
        }
      }
      
      if (j-i <= 6)
      {
        int maxLast = 0;
        
        for (int c=0; c<3; c++)
        {
          for (int m=0; m<MONTH_NAMES[c].length; m++)
          {
            if (text.lastIndexOf(MONTH_NAMES[c][m]) >= maxLast)
            {
              maxLast = text.lastIndexOf(MONTH_NAMES[c][m]);
            }
          }
        }
      }
      
      // When the text has several words, the last word is cut to four characters, so "Januar
      // 20012" becomes "Januar 2001". The words are joined again with single spaces, which
      // reproduces the original spacing because split keeps the empty tokens between them.
      if (text.indexOf(" ") > 0)
      {
        String[] tokens = text.split(" ");
        int last = tokens.length-1;
        
        if (tokens[last].length() > 4)
        {
          tokens[last] = tokens[last].substring(0, 4);
        }
        
        text = "";
        
        for (int k=0; k<=last; k++)
        {
          if (k > 0)
          {
            text += " ";
          }
          
          text += tokens[k];
        }
      }
	  return text;
    }
  }
  
  
  /**
   * Returns the part before the first hyphen, so "VB 12-3" gives "VB 12". With no hyphen, indexOf
   * returns -1 and substring throws, and the fallback returns the last whitespace-separated token,
   * so "AB 77" gives "77".
   */
  public static final String getDocketPrefix(String docketNumber)
  {
    try
    {
      docketNumber = docketNumber.substring(0, docketNumber.indexOf("-"));
    }
    catch (Exception e)
    {
      String[] tokens = docketNumber.split("\\s");
      docketNumber = tokens[tokens.length-1];
      System.out.println(docketNumber);
    }
    
    return docketNumber;
  }
  
  
  /**
   * Formats epoch milliseconds as yyyy-MM-dd in the JVM's default time zone.
   */
  public static final String formatTimestamp(long time)
  {
    return DATE_FORMAT.format(new Date(time));
  }
  
  
  /**
   * Removes every "N°" and "No" anywhere in the text, case-sensitively, and then keeps only digits
   * and spaces. For example, "No 12a 3" becomes "12a 3" and finally "12 3".
   */
  public static String getRoNumber(String str)
  {
    str = str.replaceAll("((N°)|(No))", "");
    str = str.trim();
    
    if (str.length() == 0)
    {
      Log.warn(TextUtils.class, ".getRONumber - RO number not found: " + str);
      return "";
    }
    else
    {
      String no = "";
      
    	for (int i=0; i<str.length(); i++)
    	{
    		char c = str.charAt(i);
    		if (Character.isDigit(c) || Character.isSpaceChar(c)) no += c;
    	}
    	
    	if (!str.equals(no)) System.out.println("RO number automatically fixed: " + str + " >> " + no);
    	
      return no.trim();
    }
  }
  
  
  /**
   * Needs exactly two parts when split on '.' or ':'. Anything else, including "A." (String.split
   * drops the trailing empty part), falls back to an empty label with the whole title. The label
   * gets ':' back if the title contains it followed by a colon, otherwise '.'. For example, "Titel
   * 2: Text" gives {"Titel 2:", "Text"}.
   */
  public static String[] splitTitle(String title)
  {
    String[] split = title.split("[\\.:]");
    
    if (split.length != 2)
    {
      System.out.println("garrovel.projects.fedlex.TextUtils: WARNING - invalid title found "+title+" (tokens: "+split.length+")");
      split = new String[] { "", title };
    }
    
    split[0] = split[0].trim();
    
    if (title.contains(split[0] + ":"))
    {
      split[0] += ":";
    }
    else
    {
      split[0] += ".";
    }
    
    split[1] = split[1].trim();
    
    return split;
  }
  
  
  /**
   * Like splitTitle but splits only on dots and always adds '.', so "II. Scope" gives {"II.",
   * "Scope"} and the fallback label is ".".
   */
  public static String[] splitDottedTitle(String title)
  {
    String[] split = title.split("\\.");
    
    if (split.length != 2)
    {
      System.out.println("garrovel.projects.fedlex.TextUtils: WARNING - invalid title found "+title);
      split = new String[] { "", title };
    }
    
    split[0] = split[0].trim() + ".";
    split[1] = split[1].trim();
    
    return split;
  }
  
  
  /**
   * The whole text must start with a run of the listed characters, dots included, followed
   * directly by a space. "IV. Text" matches and "IV.Text" does not. Text such as "IV " also
   * satisfies hasUpperCasePrefix.
   */
  public static final boolean hasRomanPrefix(String text)
  {
    return text.matches("[CILMVX.]+[ ](.*)");
  }
  
  
  public static final boolean hasArabicPrefix(String text)
  {
    return text.matches("[0-9.]+[ ](.*)");
  }
  
  
  public static final boolean hasUpperCasePrefix(String text)
  {
    return text.matches("[A-Z.]+[ ](.*)");
  }
  
  
  public static final boolean hasLowerCasePrefix(String text)
  {
    return text.matches("[a-z.]+[ ](.*)");
  }
  
  
  /**
   * The key is everything up to and including the first ')', after each '>' has been turned into
   * ')', so "a) Text" gives key "a)" and text "Text". With no ')', indexOf returns -1, so the key
   * is empty and the text is the whole block.
   */
  public static LinkedNode splitBlockText(OCDTextBlock block)
  {
    String text = block.stringValue(true).replace(">", ")");
    
    if (!text.equals(block.stringValue(true)))
    {
      System.out.println("TextUtils: support replacement ");
    }
    
    int i = text.indexOf(")");
    String key = text.substring(0,i+1);
    
    text = text.substring(i+1).trim();
    return new LinkedNode(key, text, block.bounds());
  }
  
  
  public static int romanToDecimal(String string)
  {
    string = string.toUpperCase().replace(".", "").trim();
    int val = 0;
    int nextval = 0;
    
    try
    {
      string = string.replace(".", "");
      string = string.trim();
      
      for (int i = string.length() - 1; i >= 0; i--)
        {
            int current = ROMAN_VALUES.get(string.charAt(i), 0);
            if (current < nextval)
            {
              val -= current;
            }
            else
            {
              val += current;
            }
            
            nextval = current;
        }
    }
    catch (Exception err)
    {
      err.printStackTrace();
      Utils.printInline("TextUtils.romanToDecimal - value=" + string);
    }
    
    return val;
  }
}
