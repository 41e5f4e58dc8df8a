/*
 * Walks a folder tree from DATA_ROOT and reports, per folder, PDF files with no XML of the same
 * base name and XML files with no matching PDF. scanDirectory fills the shared pdfBaseNames list,
 * strikes off each name found as XML, prints the leftovers, clears the list, then recurses into
 * subfolders.
 */
package unnamed;

import java.util.ArrayList;

public class PdfXmlChecker {
  private static final String DATA_ROOT = "C:\\Users\\exampleuser\\Desktop\\fedlex\\new data\\_final";

  private ArrayList<String> pdfBaseNames;

  public PdfXmlChecker() {
    super();
    pdfBaseNames = new ArrayList<String> ();

    scanDirectory(new FileRef(DATA_ROOT));
  }

  private void scanDirectory(FileRef directory) {
    // scan pdfs
    FileRef[] files = directory.listEntries(new String[0]).toArray();
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        // Subfolders are scanned after this folder's report, so each report covers one folder.
        continue;
      }
      String filename = files[i].getFileName();
      if (filename.endsWith(".pdf")) {
        // The base name stops at the last dot, so "a.b.pdf" gives "a.b".
        String basename = filename.substring(0, filename.lastIndexOf("."));
        pdfBaseNames.add(basename);
      }
    }
    System.out.println(pdfBaseNames.size());

    // scan xmls
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        continue;
      }
      String filename = files[i].getFileName();
      if (filename.endsWith(".xml")) {
        String basename = filename.substring(0, filename.lastIndexOf("."));
        if (pdfBaseNames.contains(basename)) {
          pdfBaseNames.remove(basename);
        } else {
          System.out.println("not found " + basename);
        }
      }
    }

    // report
    System.out.println(pdfBaseNames.size());
    for (String filename : pdfBaseNames) {
      System.out.println(filename);
    }
    // Clearing before recursion keeps this folder's leftovers out of each subfolder's report,
    // since all calls share one list.
    pdfBaseNames.clear();

    // scan subfolders
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        scanDirectory(files[i]);
      }
    }

  }

  public static void main(String[] args) {
    new PdfXmlChecker();
  }
}
