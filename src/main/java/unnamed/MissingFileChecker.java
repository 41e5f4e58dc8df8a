/*
 * Reports index entries whose numbered document is absent from their year folder. For each
 * language and each year in range, it indexes the 0_ files and finalizes the index. It then
 * expects a file named after each entry's sequence with a .docx extension in the same folder.
 * Misses collect in a static list that is printed only after every folder has been scanned.
 */
package unnamed;

import java.util.ArrayList;

import garrovel.common.collection.ExtensionFilter;

public class MissingFileChecker {
  private static ArrayList<String> missingFiles = new ArrayList<>();

  public static void main(String[] args){
    String baseDir = "D:\\Fedlex3\\";
    String[] languages = {"de", "fr", "it"};
    ProgressReporter progressReporter = new ProgressReporter();
    int yearFrom = 2018;
    int yearTo = 2018;

    for (String lang : languages) {
      FileRef[] yearDirs = new FileRef(baseDir + "/" + lang).listDirs();
      int langIndex = languageIndex(lang);

      for (FileRef yearDir : yearDirs) {
        int year = Integer.parseInt(yearDir.shortName());
        if (year < yearFrom || year > yearTo) continue;

        ExtensionFilter files = FileRef.of(yearDir.pathString()).filter("", new String[]{".docx"});

        EntryIndex entryIndex = new EntryIndex();

        for (FileRef file : files) {
          if (file.shortName().startsWith("0_")) {
            entryIndex.indexFile(file, langIndex);
          }
        }
        entryIndex.finalizeEntries();

        for (ArticleInfo info : entryIndex.getEntries()) {
          // An entry whose sequence is still -1 is checked against the name -1.docx.
          FileRef file = new FileRef(yearDir.getPath() + "/" + info.sequence + ".docx");
          if (!file.exists()) {
            missingFiles.add(lang + " " + yearDir.getName() + "\\" + info.sequence + ".docx (" + info.fileName +")");
          }
        }
      }
    }

    for (String missingFile : missingFiles) {
      System.out.println("NOT FOUND " + missingFile);
    }

    progressReporter.close();
    // System.exit ends the JVM even if other non-daemon threads are still running.
    System.exit(0);
  }

  public static int languageIndex(String lang) {
    return lang.contains("fr") ? 1 : lang.contains("de") ? 0 : 2;
  }
}
