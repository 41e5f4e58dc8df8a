/*
 * Cleans each language's consolidated CSV and writes a copy with a _Post suffix. runAll
 * recapitalises the chapter, subchapter, section and subsection columns and replaces their values
 * with titles from per-column rename files. It then pads valid_from dates to two-digit day and
 * month and expands the fct code. Capitalising runs before renaming, so the rename files are
 * matched against the recapitalised values.
 */
package unnamed;

import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.PropertyMap;

public class PostConsolidator {

  private static String[] SECTION_NAMES = "I,II,III,IV,V,VI,VII,VIII,IX,X,XI,XII,XIII,XIV,XV,XVI,XVII,XVIII,XIX,1,2,3,4,5,6,7,8,9,A,B,C,D,E,F,G,H".split(",");

  public static void log(String m) {
    Log.info(PostConsolidator.class, m);
  }

  /**
   * Slash dates are first rebuilt with dots, e.g. 1/2/1990 gives 1.2.1990. A 10-character result
   * is kept. Otherwise three dot-separated parts get day and month padded to two digits, so
   * 1.2.1990 becomes 01.02.1990, and any other part count is logged and returned unchanged.
   */
  public static String normalizeDate(String s) {
    String q = s.trim();
    if (q.isEmpty())
      return q;
    
    if (q.contains("/")) {
      String[] split = q.split("/");
      String[] both = new String[3];
      // Segments are walked from last to first, so earlier dotted segments overwrite the same slots
      // of both; a segment without dots fills the slot of its own position.
      for (int i = split.length - 1; i >= 0; i--) {
        String[] s_ = split[i].split("\\.");
        if (s_.length == 1 && i < both.length)
          both[i] = s_[0];
        else
          for (int j = 0; j < s_.length; j++)
            both[j] = s_[j];
      }
      q = FluentString.join(".", both);
    }
    if (q.length() == 10) {
    }
    
    else {
      String[] split = q.split("\\.");
      if (split.length != 3) {
        log("CheckDate - wrong nb of tokens: " + q);
      }
      else {
        for (int i = 0; i < 2; i++) {
          if (split[i].length() < 2)
            split[i] = "0" + split[i];
        }
        q = FluentString.join(".", split);
      }
    }

    return q;
  }

  public static void normalizeValidFrom(CsvTable table) {
    Iterator<Row> rows = table.rows();
    while (rows.hasNext()) {
      Row row = rows.next();
      row.setValue("valid_from", normalizeDate(row.getString("valid_from")));
    }

  }

  /**
   * Values are trimmed and the short form ERRAT is expanded to ERRATA; others pass through as
   * trimmed.
   */
  public static void normalizeFct(CsvTable table) {
    Iterator<Row> rows = table.rows();
    while (rows.hasNext()) {
      Row row = rows.next();
      String string = row.getString("fct").trim();
      row.setValue("fct", string.equals("ERRAT") ? "ERRATA" : string);
    }
  }

  public static void validateRecords(CsvTable table) {
    Iterator<Row> rows = table.rows();
    while (rows.hasNext()) {
      Row row = rows.next();
    }

  }

  /**
   * Lowercases everything. It then uppercases the first non-space character of the text, the first
   * one after each dot, and every character before a dot found within the first six characters, so
   * IV. LA LOI becomes IV. La loi. Typographic apostrophes become plain ones first.
   */
  public static String capitalize(String s) {
    String mg = s.replace("’", "'");
    int midx = mg.indexOf(".");
    if (midx > 5)
      midx = -1;
    char[] oc = mg.trim().toCharArray();
    boolean startSentence = true;

    for (int j = 0; j < oc.length; j++) {
      if (Character.isUpperCase(oc[j])) {
        oc[j] = Character.toLowerCase(oc[j]);
      }

      if (j < midx || startSentence && oc[j] != ' ') {
        oc[j] = Character.toUpperCase(oc[j]);
        startSentence = false;
      }

      if (oc[j] == '.') {
        startSentence = true;
      }
    }

    return new String(oc);
  }

  public static void capitalizeFields(CsvTable table, String... fs) {
    for (String f : fs) {
      Iterator<Row> rows = table.rows();
      while (rows.hasNext()) {
        Row row = rows.next();
        row.setValue(f, capitalize(row.getString(f)));
      }
    }
  }

  /**
   * Each prefix is tried once in SECTION_NAMES order, so several can go: II. A. Titre gives Titre,
   * but in 1. IV. Foo the IV check runs before 1 and IV survives.
   */
  public static String stripSectionPrefix(String s) {
    String toReturn = s.trim();
    for (String num : SECTION_NAMES) {
      if (toReturn.startsWith(num + ".")) {
        toReturn = toReturn.substring(num.length() + 1).trim();
      }
    }
    return toReturn;
  }

  public static ItemList<Row> renameTitles(CsvTable table, String srcFile, String... fs) {
    ItemList<Row> selected = new ItemList<>();
    for (String f : fs) {
      boolean isChapter = f.equals("chapter");
      // Rename files sit beside the CSV: AS_Consolidated.csv uses AS_PostRename_chapter.txt and so
      // on for each column.
      String titleFile = srcFile.replace("Consolidated", "PostRename").replace(".csv", "_" + f + ".txt");
      TitleIndex index = TitleIndex.parseText(titleFile);
      BaseValueList<TitleEntry2> idx2 = index.indexByName();
      // Entry titles lose their section prefix, and each prefixed name is also registered without
      // it, so II. Titre and Titre reach the same entry.
      for(String k:idx2.keyArray()) {
        TitleEntry2 e = idx2.get(k);
        e.title = stripSectionPrefix(e.title);
        String n2 = stripSectionPrefix(k);
        if(!n2.equals(k)) {
          e.names.add(n2);
          idx2.put(n2, e);
        }
      }
      PropertyMap unsatisfied = new PropertyMap();
      boolean header = table.hasHeader();
      Iterator<Row> rows = table.rows();
      while (rows.hasNext()) {
        Row row = rows.next();

        if (header) {
          header = false;
          continue;
        }

        String raw = row.getTrimmedRaw(f);
        if (raw.isEmpty())
          continue;
        String key = raw;

        TitleEntry2 entry;

        // Exact lookup first, then the uppercased value; an empty replacement title is still
        // written but logged.
        entry = idx2.get(key);
        if (entry == null) {
          entry = idx2.get(key.toUpperCase());
        }

        if (entry == null) {
          unsatisfied.put(key, row.getString("code"));
        }
        else {
          if(entry.title.trim().isEmpty()) {
            Utils.printLine("RenameTitles - EMPTY TO: " + entry);
          }
          row.setValue(f, entry.title);
        }
      }

      // Unlike MapExporter, this heading is printed even when nothing is missing.
      Utils.printLine("\n\n============ Missing from " + f + " ============");
      for (String key : unsatisfied.keyList().sorted()) {
        Utils.printLine(key + "\n");
      }

    }

    return selected;
  }

  // ---------------------------------------------------------------

  public static void runAll(String... args) {
    String consolidatedDir1 = "C:/OneDrive/Work/Acme/Fedlex/consolidated/post/";
    String file = "Consolidated.csv";
    String[] langs = FluentString.asArray(new String[] { "AS", "RO", "RU" });
    String consFile;
    for (String lang : langs) {
      
      String csv0 = consFile = consolidatedDir1 + lang + "_" + file;

      CsvTable table = CsvFile.fromCsv(csv0);

      Utils.printLine("#########################################################################################");
      log(" - Starting Post Consolidation " + csv0);

      validateRecords(table);

      capitalizeFields(table, new String[] { "chapter", "subchapter", "section", "subsection" });

      ItemList<Row> selected = renameTitles(table, consFile, new String[] { "chapter", "subchapter", "section", "subsection" });
      Utils.printLine("Getting rid of " + selected.size() + " records !!!");

      normalizeValidFrom(table);
      normalizeFct(table);

      table.write(consFile.replace(".csv", "_Post.csv"), selected);
    }
  }

}
