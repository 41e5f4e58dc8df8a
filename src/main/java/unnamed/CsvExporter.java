/*
 * Builds one CSV table per language from the entry indexes of year folders, then writes each table
 * to a file named by its language code. The constructor does all the work in order: it creates the
 * tables, scans the directory, then writes the files. For each year in range, files starting with
 * 0_ are indexed and the index is finalized. Each entry then becomes a row of column-name
 * placeholders plus id, year, sequence, identifier and a derived XML file name.
 */
package unnamed;

import garrovel.common.collection.ExtensionFilter;

public class CsvExporter {

  private static final String fedlex2Dir = "D:\\Fedlex2";
  private static final String fedlex3Dir = "D:\\Fedlex3";
  private static final String csvPrefix = fedlex2Dir + "\\word_cons_2018_";

  private static final int startYear = 1999;
  private static final int endYear = 1999;
  private static final String[] languages = {"de", "fr"};
  private static final String[] columnNames = {
    "code", "word", "part", "chapter", "subchapter",
    "section", "subsection", "volume", "page", "valid_from", "valid_to", "fct",
    "refers_to", "id", "content", "message", "akoma"
  };

  private CsvTable[] writers = new CsvTable[languages.length];

  public CsvExporter() {
    for (int i = 0; i < languages.length; ++i) {
      this.writers[i] = new CsvTable(columnNames);
    }

    convertDirectory(fedlex2Dir);

    for (int i = 0; i < languages.length; ++i) {
      writers[i].writeTo(csvPrefix + languages[i] + ".csv");
    }
  }

  /**
   * fr gives 1, de gives 0, anything else gives 2. fr is tested first, so a string containing both
   * gives 1.
   */
  private static int languageIndex(String lang) {
    return lang.contains("fr") ? 1 : lang.contains("de") ? 0 : 2;
  }

  private void convertDirectory(String directory) {
    for (String lang : languages) {
      FileRef[] yearDirs = new FileRef(directory + "/" + lang).listDirs();

      int langIndex = languageIndex(lang);

      for (FileRef yearDir : yearDirs) {
        // Each subfolder name must parse as an integer, or parseInt throws NumberFormatException.
        int year = Integer.parseInt(yearDir.shortName());
        if (year < startYear || year > endYear) continue;

        ExtensionFilter files = FileRef.of(yearDir.pathString()).filter("", new String[]{".docx"});

        EntryIndex entryIndex = new EntryIndex();

        for (FileRef file : files) {
          if (file.shortName().startsWith("0_")) {
            entryIndex.indexFile(file, langIndex);
          }
        }
        entryIndex.finalizeEntries();

        for (ArticleInfo info : entryIndex.getEntries()) {
          // For example, year 1999 and file name abc.docx give the id 1999-abc.
          String id = year + "-" + info.fileName.replace(".docx", "");

          String prefix;
          switch (langIndex) {
            case 0: {
              prefix = "AS";
              break;
            }
            // French
            case 1: {
              prefix = "RO";
              break;
            }
            default: {
              prefix = "RU";
              break;
            }
          }
          // Left-pads the number with zeros to at least three digits: 7 becomes 007 and 1234 stays
          // 1234. With prefix AS, year 1999 and revision 0, the name is AS_1999_007_0.xml.
          String newContent = info.number + "";
          while (newContent.length() < 3) {
            newContent = "0" + newContent;
          }
          String fileName = prefix + "_" + year + "_" + newContent + "_" + info.revision + ".xml";

          this.writers[langIndex].addRow(
            "code", id, "part", "chapter", "subchapter",
            "section", "subsection", year + "", info.sequence + "", "valid_from",
            "valid_to", "fct", "refers_to", "id", info.identifier,
            "message", fileName
          );

          if (langIndex == 1) {
            System.out.println(info.title + " " + info.subtitle + " " + info.identifier + " // " + info.tag + " " + info.sequence + " " + info.number);
          }
        }
      }
    }
  }

  public static void main(String[] commandLine) {
    new CsvExporter();
  }
}
