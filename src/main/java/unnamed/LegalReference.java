/*
 * Turns one three-cell table row into a law reference: cell 0 gives a classification number, cell
 * 2 a year and number, and cell 1 a title. The constructor does all parsing up front into public
 * fields. For rows dated before 1998 it first replaces look-alike characters in cells 0 and 2.
 * Year, number and language form key, FederalLaw.rank turns the title cell's class name into rank,
 * and FederalLaw.resolve maps the normalised title to resolvedName. toTokens later cuts the
 * classification number into groups of three.
 */
package unnamed;

import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.KeyList;
import garrovel.common.xml.NumberParser;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDTableCell;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.lists.OCDBlocks;
import garrovel.projects.fedlex.FederalLaw;

public class LegalReference {

  /**
   * Lowercase Roman numerals i to xii mapped to 1 to 12, so a year cell reading iv can be
   * recognised.
   */
  private static final BaseValueList<Integer> romanNumerals = new BaseValueList<>();

  static {
    String[] split = "I,II,III,IV,V,VI,VII,VIII,IX,X,XI,XII".toLowerCase().split(",");
    for (int i = 0, l = split.length; i < l; i++)
      romanNumerals.put(split[i], i + 1);
  }

  // Source
  public OCDTable         table;
  public OCDTableCell[]   cells;

  // Cell 0 = CLASSNAME
  public String           classname;
  // Cell 1 = TITLE
  public String           title;
  // Cell 2 = YEAR + NUMBER
  public String           volumeField;
  public String           classnameRef;

  /**
   * Set from FederalLaw.resolve on the title; resolved is true only when the first lookup (flag
   * true) matched, not the fallback.
   */
  public String           resolvedName     = null;
  public boolean          resolved         = false;

  // Derived
  public boolean          hasTitle;
  public boolean          valid;
  /**
   * Stays 0 when the number part is empty or unparsable; a year of iv gives -4.
   */
  public int              year             = 0;
  public int              number           = 0;
  public double           minX             = 0;
  public int              rank             = -1;
  public boolean          hidden           = false;

  /**
   * Language code, '_', then year_number, e.g. de_1985_1234; without both year and number it is
   * only the code followed by '_'.
   */
  public String           key;
  public boolean          hasKey;

  //==================================================================================================

  public LegalReference(OCDTable table, int y, String lan, int year) {
    // SOURCE
    this.table = table;
    cells = table.rowAt(y, 3);
    boolean legacy = (year < 1998);

    // Cell 0 = CLASSNAME (First block with classname if any)

    OCDTextBlock block = cells[0] == null ? null : cells[0].firstBlock(true);
    classname = block == null ? "" : block.classname();
    if (classname != null) {
      // Legacy repairs: "()" and "(1" become 0, the separators , : ; become dots, and the listed
      // marks are dropped.
      if (legacy) {
        classname = classname.replace("()", "0").replace("(1", "0");
        classname = FluentString.replaceChars(classname, ",:;", ".");
        classname = FluentString.replaceChars(classname, "•'", "");
      }

      // A class name with more than three lowercase ASCII letters is treated as text and set to
      // null; 0.141.11 is kept, a word is not.
      int il = 0;
      for (int i = 0; i < classname.length(); i++) {
        char c;
        if ((c = classname.charAt(i)) >= 'a' && c <= 'z')
          il++;
      }
      if (il > 3)
        classname = null;
    }

    valid = FluentString.isNotBlank(classname);

    // Cell 2 = YEAR + NUMBER

    volumeField = cells[2] == null ? "" : cells[2].text(true).trim().toLowerCase();
    volumeField = FluentString.replaceMulti(false, volumeField, new String[] { "annee", "volume", "page", "pag", "vol", "jahr", "band", "seite", "" });
    if (legacy) {
      // Legacy character fixes: o becomes 0, l and i become 1, % becomes 96, double spaces are
      // collapsed and dots are removed.
      volumeField = FluentString.replaceEachPairs(volumeField, new String[] { "%", "96", "o", "0", "l", "1", "i", "1", "  ", " ", ".", "" });
    }
    String yearField = "";
    String numberField = "";
    // Year is the text before the first space; without a space a field longer than four characters
    // is cut after four, so 19851234 gives 1985 and 1234, while 1985 alone leaves no number.
    int si = volumeField.indexOf(' ');
    if (si < 0 && volumeField.length() > 4)
      si = 4;
    yearField = si < 0 ? volumeField : volumeField.substring(0, si).trim();
    if (legacy) {
      yearField = yearField.replaceAll("[^\\d.]", "");
    }
    numberField = si < 0 ? "" : volumeField.substring(si, volumeField.length()).replace(" ", "").replaceAll("[^\\d.]", "").trim();

    if (!numberField.isEmpty()) {
      // Extra leading 1s are dropped until four characters remain, e.g. 11985 becomes 1985.
      if (legacy)
        while (yearField.length() > 4 && yearField.startsWith("1"))
          yearField = yearField.substring(1);
      // Roman numeral years are stored as negative values
      if (romanNumerals.has(yearField)) {
        this.year = -romanNumerals.get(yearField);
        System.out.print("X");
      }
      else
        this.year = NumberParser.toInt(yearField, 0);
      if (legacy) {
        // Legacy years 948 to 999 gain 1000 and 4948 to 4999 lose 3000, so 985 and 4985 both
        // become 1985.
        if (this.year >= 948 && this.year <= 999)
          this.year += 1000;

        if (this.year >= 4948 && this.year <= 4999)
          this.year -= 3000;
      }

      number = NumberParser.toInt(numberField, 0);
    }

    key = (this.year != 0 && number != 0) ? this.year + "_" + number : "";
    // Legacy language code if year is less than 1948
    key = (this.year < 1948 ? FederalLaw.legacyCode(lan) : lan) + "_" + key;
    hasKey = key != null && !key.isEmpty();

    // Cell 1 = TITLE

    OCDBlocks blocks = null;
    if (cells[1] != null) {
      // Blocks are sorted top to bottom and joined with |, which lets normalizeTitle match its
      // |-separated label fragments.
      blocks = cells[1].blocks().ySort();
      title = blocks.string("|", true);
      title = normalizeTitle(title);

      if (title.startsWith("|"))
        title = title.substring(1);
      if (title.endsWith("|"))
        title = title.substring(0, title.length() - 1);
      if (title.startsWith("+"))
        title = title.substring(1);
      if (title.startsWith("*"))
        title = title.substring(1);
      title = title.trim();
      classnameRef = cells[1].classname();
    } else {
      classnameRef = null;
    }

    rank = FederalLaw.rank(classnameRef);
    minX = Integer.MAX_VALUE;
    hasTitle = FluentString.isNotEmpty(title);

    if (hasTitle) {
      for (OCDTextBlock b : blocks) {
        if (b.nbOfLines() > 0) {
          VectorPoint vp = b.first().firstPos(true);
          if (vp != null && vp.x < minX)
            minX = vp.getFloatX();
        }
      }
      
      // Accents and all spaces are removed before lookup; the second lookup with false runs only
      // when the first returns null.
      String normalized = FluentString.stripAccents(title.trim()).replace(" ", "");
      String tokens = FederalLaw.resolve(normalized, true);
      String x = tokens != null ? null : FederalLaw.resolve(normalized, false);
      resolvedName = tokens != null ? tokens : x;
      resolved = tokens != null;
    }
  }

  /**
   * Drops the dots, emits a leading 0 as its own token, keeps at most 12 further characters and
   * cuts them into threes: 0.141.11 gives 0, 141, 11. A null or empty class name gives an empty
   * array.
   */
  public String[] toTokens() {
    String raw = classname == null || classname.isEmpty() ? null : classname.replace(".", "");

    if (raw != null) {
      KeyList tokens = new KeyList();
      if (raw.startsWith("0")) {
        tokens.add("0");
        raw = raw.substring(1);
      }

      if (raw.length() > 12) {
        raw = raw.substring(0, 12);
      }

      while (raw.length() > 3) {
        tokens.add(raw.substring(0, 3));
        raw = raw.substring(3);
      }
      if (raw.length() > 0)
        tokens.add(raw);
      return tokens.toStringArray();
    }
    return new String[0];
  }

  public boolean hasRank() {
    return rank > 0;
  }

  @Override
  public String toString() {
    return classname + " | " + title + " | " + year + " " + number;
  }

  /**
   * Collapses double spaces, removes column-label fragments such as Année Page in spaced, joined
   * and |-separated forms, removes '- ', and rewrites two fixed spellings.
   */
  private static String normalizeTitle(String s) {
    return s.replace("  ", " ").replace("Conf\u00e9d\u00e9ra. ion", "Conf\u00e9d\u00e9ration").replace("Année Page", "").replace("AnnéePage", "")
        .replace("Volume Page", "").replace("VolumePage", "").replace("Vol. Page", "").replace("Vol.Page", "").replace("Année|Page|", "")
        .replace("Année|Page", "").replace("Page|Année|", "").replace("Page|Année", "").replace("Annéeage|", "").replace("AnneePage|", "")
        .replace("Annéeage", "").replace("AnneePage", "").replace("JahrSeite", "").replace("- ", "").replace("Zef ", "1er ");
  }

  // ----------------------------------------------------------------

  public static void demo(String... args) {
    // Prints a sample run through the same digits-and-dots filter that the constructor applies to
    // the number part.
    System.out.println("7575848".replaceAll("[^\\d.]", ""));
    System.out.println("Asdflkasjfasdlk");
  }

}
