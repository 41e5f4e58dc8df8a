/*
 * Represents one citation CSV row that cleans its own values as soon as it is built. normalize
 * blanks NA values first. For pre-1969 rows whose volume and page are both "0", it takes source,
 * volume and page from a reference found in content. It then repairs misread content openings and
 * codes, and fixes volume and page digits. Finally it rebuilds id as source_volume_page and fills
 * in default source, fct and type. The two patterns, which match references such as "RO 12 345",
 * are also used by CitationConsolidator.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.xml.NumberParser;
import garrovel.projects.fedlex.Language;

/**
 * Citation record, normalized on construction
 */

public class CitationRecord extends Row implements Language
  {
  /**
   * normalize runs after super, so it sees the values already placed in their columns.
   */
  public CitationRecord(CsvTable csv, String lang, int year, String... pars)
    {
    super(csv, pars);
    normalize(lang, year);
    }

  /**
   * Writes the value only when the field is empty or "NA".
   */
  public void setIfMissing(String key, String value)
    { if (!isNotBlank(key)) setValue(key, value); }

  public boolean isVolumeAfter1947()
    { return getInt("volume") >= 1948; }

  @Override
  public boolean isNotBlank(String key)
    {
    String s = getTrimmedRaw(key);
    return  s != null && !s.isEmpty() && !s.equals("NA");
    }

  /**
   * En and em dashes become spaces, whitespace runs collapse to one space, and the text is
   * uppercased. For example, "a – b" becomes "A B".
   */
  public void normalizeFields(String... keys)
    {
    for (String key:keys)
      setValue(key, getTrimmedRaw(key)
        .replace("–", " ")
        .replace("—", " ")
        .replaceAll("\\s+", " ")
        .trim()
        .toUpperCase());
    }

  public CitationRecord normalize(String lang, int year)
    {
    // -- replace NA values with empty string
    for (int k = 0; k < values.length; k++)
      if (values[k] == null || values[k].trim().equals("NA"))
        values[k] = "";
    String source = getTrimmedRaw("source");
    String code = getTrimmedRaw("code");
    String sys = getTrimmedRaw("sys");
    String volume = getTrimmedRaw("volume");
    String page = getTrimmedRaw("page");
    String content = getTrimmedRaw("content");
    // 0. Up to 1968: fill missing source, volume and page from the content, if possible
    if (year <= 1968 && page.equals("0") && volume.equals("0"))
      {
      Matcher m = rsBsCsPattern.matcher(content);
      boolean found = m.find();
      // ok let's try the next
      if (!found)
        {
        m = roAsRuPattern.matcher(content);
        found = m.find();
        }
      if (found)
        {
        String s = m.group();
        String [] rs = s.trim().split("\\s+");
        Log.debug(this, ".normalize - base found: " + content);
        if (rs.length == 3)
          {
          setValue("source", source = rs[0]);
          setValue("volume", volume = rs[1]);
          setValue("page", page = rs[2]);
          }
        else
          Log.debug(this, ".normalize - base too small: " + content);
        // This only logs a reference found in the middle of the content. The content itself is
        // left unchanged.
        if (!content.trim().endsWith(s))
          { Log.debug(this, ".normalize - inside base: " + content); }
        }
      }
    // 0.1 Trim out long dots in content
    if (content.contains("..."))
      setValue("content", content = content.replaceAll("\\.{4,}", "..."));
    // 0.2 content starts with '0'
    if (content.startsWith("0 del"))
      setValue("content", content = content.replace("0 del", "O del"));
    if (content.startsWith("Odel"))
      setValue("content", content = content.replace("Odel", "O del"));
    if (content.startsWith("0 du"))
      setValue("content", content = content.replace("0 du", "O du"));
    if (content.startsWith("Odu"))
      setValue("content", content = content.replace("Odu", "O du"));
    if (content.startsWith("0 n"))
        setValue("content", content = content.replace("0 n", "O n"));
    // 0.3 RU_1958: code IN.H2 should be IN.XIX
    if (sys.startsWith("RU_1958") && code.startsWith("IN.H2"))
      setValue("code", code = code.replace("IN.H2", "IN.XIX"));
    // 1. Data cleaning of misread codes
    if (code.contains("o"))
      setValue("code", code = code.replace("o", "0"));
    if (code.contains(" "))
      setValue("code", code = code.replace(" ", ""));
    if (code.contains("►"))
      setValue("code", code = code.replace("►", "1"));
    if (code.endsWith(".VfdesFZDv0m18"))
        setValue("code", code = code.replace(".VfdesFZDv0m18", ""));
    if (code.endsWith(".BBv0m20"))
      setValue("code", code = code.replace(".BBv0m20", ""));
    if (code.endsWith("-1"))
        setValue("code", code = code.replace("-1", ""));
    if (code.endsWith("-i"))
      setValue("code", code = code.replace("-i", ""));
    if (code.endsWith("-.1"))
      setValue("code", code = code.replace("-.1", ""));
    if (code.endsWith("-f"))
      setValue("code", code = code.replace("-f", ""));
    if (code.endsWith("-f1"))
      setValue("code", code = code.replace("-f1", ""));
    if (code.endsWith("."))
      setValue("code", code = code.substring(0, code.length() - 1));
    if (code.endsWith(".++"))
      setValue("code", code = code.replace(".++", ""));
    if (code.endsWith(".+"))
      setValue("code", code = code.replace(".+", ""));
    if (code.endsWith("+"))
      setValue("code", code = code.replace("+", ""));
    if (code.equals("EX.XVIII.E.Zusatzpr0t0k0llv0m21"))
      setValue("code", code = "EX.XVIII.E");
    if (code.equals("IN.914.2+3"))
      setValue("code", code = "IN.914.3");
    if (code.equals("IN.914.2+3.1"))
      setValue("code", code = "IN.914.31");
    if (code.equals("IN.XIV.A.H4"))
      setValue("code", code = "IN.XIV.A.1");
    if (code.equals("IN.933.321.}"))
      setValue("code", code = "IN.933.321");
    if (code.equals("IN.91.611.322."))
      setValue("code", code = "IN.916.113.22");
    if (code.equals("IN.XII.C.BBVersüberdieAbänderungdesBundesratsbeschlussesv0m29"))
      setValue("code", code = "IN.XII.C.3");
    if (code.equals("EX.XVIII.B.Pr0t0k0llbetr"))
      {
      setValue("code", code = "EX.XVIII.B.1");
      if (page.equals("868"))
        setValue("page", page = "368");
      }
    // 1.1 remove leading EX.0 and regroup the digits by three
    if (code.startsWith("EX.0"))
      {
      // The digits after "EX.0" are regrouped in threes. For example, "EX.0.123.45" yields
      // "12345", which becomes "123.45" and gives "EX.123.45".
      String s = code.replace("EX.0", "").replace(".", "");
      String code2 = "";
      for (int k = 0; k < s.length(); k++)
        {
        code2 += s.charAt(k);
        if (k != s.length() - 1 && (k + 1) % 3 == 0)
          code2 += ".";
        }
      setValue("code", code = "EX." + code2);
      Log.debug(this, ".normalize - code=" + code);
      }
    // 1.2 buggy Fedlex code!
    if (code.startsWith("IN.XI.8"))
      setValue("code", code = code.replace("IN.XI.8", "IN.XI.D"));
    if (code.equals("IN.XIV.3.4"))
      {
      setValue("code", code = "IN.XIV.A.4");
      }
    // 2. Fix misread volumes and pages
    if (volume.length() == 4 && volume.startsWith("10")) // 103x, 105x
      setValue("volume", volume = volume.replace("10", "19"));
    // Only the last four characters are kept when they start with "19", so "121955" becomes
    // "1955".
    if (volume.length() > 4 && volume.substring(volume.length() - 4).startsWith("19"))
      setValue("volume", volume = volume.substring(volume.length() - 4));
    // The page trimmed here is written back only by the next branch. Otherwise it reaches only the
    // id.
    while ( page.length() > 5 && (!page.startsWith("19")))
      page = page.substring(1);
    // A page that starts with a year after 1947 is split into volume and page. For example,
    // "1955123" gives volume 1955 and page 123, with source set to lang.
    if (page.length() > 4 && page.startsWith("19") && NumberParser.parseIntOr(page.substring(0, 4), 0) > 1947)
      {
      setValue("source", source = lang);
      setValue("volume", volume = page.substring(0, 4));
      setValue("page", page = page.substring(4));
      }
    if (!FluentString.isNumeric(volume) && !volume.equals("-10"))
      Log.debug(this, ".normalize - non digit found: " + volume);
    setIfMissing("source", lang);
    // The id is built from the source column, which may have just been set, plus the cleaned
    // volume and page, as in "RO_12_345".
    setValue("id", getTrimmedRaw("source") + "_" + volume + "_" + page);
    setIfMissing("fct", "ROOT");
    normalizeFields("chapter","subchapter","section","subsection");
    inferType(lang);
    return this;
    }

  /**
   * Acts only when type already holds a value. For lang RO, content starting with O or 0 sets the
   * type to O.
   */
  public void inferType(String lang)
    {
    if (isNotBlank("type"))
      {
      String content = getString("content");
      if ("RO".equals(lang) && FluentString.startsWithAny(content, new String[]{"O", "0"})) // reference to a "décision" (decree, ordinance)
        setValue("type", "O");
      }
    }

  /**
   * Joins refers_to and id with "-", for example "RO_1_2-RO_3_4".
   */
  public String getReferenceKey()
    { return getTrimmedRaw("refers_to") + "-" + getTrimmedRaw("id"); }

  /**
   * Matches a one- or two-digit volume and a page of up to four digits, each separated by a single
   * whitespace character.
   */
  public static final Pattern roAsRuPattern = Pattern.compile("(RO|AS|RU)\\s\\d{1,2}\\s\\d{1,4}");
  public static final Pattern rsBsCsPattern = Pattern.compile("(RS|BS|CS)\\s\\d{1,2}\\s\\d{1,4}");
  }
