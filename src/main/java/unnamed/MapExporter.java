/*
 * Rewrites hierarchy columns of each language's consolidated post CSV to the titles held in
 * per-column title files. runAll loads one CSV per language and calls writeMapping. writeMapping
 * builds a TitleIndex from each column's title file and looks up every non-empty value by name. It
 * replaces the value with the entry title when the two differ and prints the values it could not
 * find. runAll then writes the table under the same file name into an out folder.
 */
package unnamed;

import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.KeyList;
import garrovel.common.collection.PropertyMap;

public class MapExporter {

  private static String[] SECTION_NAMES = "I,II,III,IV,V,VI,VII,VIII,IX,X,XI,XII,XIII,XIV,XV,XVI,XVII,XVIII,XIX,1,2,3,4,5,6,7,8,9,A,B,C,D,E,F,G,H".split(",");

  public static void log(String m) {
    Log.info(MapExporter.class, m);
  }

  public static String normalize(String s) {
    return s.trim();
  }

  /**
   * Title files are named <lang>_<column>.txt inside dir, e.g. AS_chapter.txt; rows for which
   * hasValue("code") is true are left unchanged.
   */
  public static ItemList<Row> writeMapping(CsvTable table, String dir, String lang, String... fs) {
    ItemList<Row> selected = new ItemList<>();
    for (String f : fs) {
      boolean isChapter = f.equals("chapter");
      String titleFile = dir + "" + lang + "_" + f + ".txt";
      TitleIndex index = TitleIndex.parseText(titleFile);
      BaseValueList<TitleEntry2> idx2 = index.indexByName();
      
      PropertyMap missing = new PropertyMap();
      Iterator<Row> rows = table.rows();
      while (rows.hasNext()) {
        Row row = rows.next();
        if(row.hasValue("code"))
          continue;

        String raw = row.getTrimmedRaw(f);
        if (raw.isEmpty())
          continue;
        
        String key = raw;
        TitleEntry2 entry;
        
        // Lookup is by exact value with no uppercase retry; misses are gathered per column, keyed
        // by the value, and printed sorted after the pass.
        entry = idx2.get(key);
        if (entry == null) {
          missing.put(key, row.getString("code"));
        }
        
        else {
          if(!key.equals(entry.title)) {
            Utils.printLine("Changing " + key + " - > " + entry.title);
            row.setValue(f, entry.title);
          }
        }
      }

      KeyList keyList = missing.keyList().sorted();
      if(keyList.isPopulated()) {
        Utils.printLine("\n\n============ Missing from " + f + " ============");
        for (String key : keyList) {
          Utils.printLine(key + "\n");
        }
      }
    }

    return selected;
  }

  // ---------------------------------------------------------------

  public static void runAll(String... args) {
    String consolidatedDir1 = "C:/OneDrive/Work/Acme/Fedlex/post/";
    String file = "Consolidated_Post.csv";
    String[] langs = FluentString.asArray(new String[] { "AS", "RO", "RU" });
    String langFile;
    for (String lang : langs) {
      
      String csv0 = consolidatedDir1 +(langFile = lang + "_" + file);

      CsvTable table = CsvFile.fromCsv(csv0);

      log(" - " + csv0);
      Iterator<Row> rows = table.rows();
      while (rows.hasNext()) {
        Row row = rows.next();

        if(row.hasValue("code"))
          continue;
      }

      // Title files come from the map subfolder and output goes to the out subfolder, e.g.
      // AS_Consolidated_Post.csv is written as out/AS_Consolidated_Post.csv.
      ItemList<Row> selected = writeMapping(table, consolidatedDir1 + "map/", lang, new String[] { "chapter", "subchapter", "section", "subsection" });
      if(selected.isPresent())
        Utils.printLine("Getting rid of " + selected.size() + " records !!!");

      table.write(csv0.replace(langFile, "out/" + langFile), selected);
    }

  }

}
