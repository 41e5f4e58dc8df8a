/*
 * Collects titles of year-folder documents that the entry index does not yet contain. main indexes
 * each year's 0_ files, then builds a TitleExtractor for every other .docx file, skipping names
 * that start with ~. The constructor returns early when find already matches the year and number.
 * Otherwise it joins the body's title-styled paragraphs and passes the result to createEntry.
 * Non-blank results go into a static list shared by all instances and printed once at the end.
 */
package unnamed;

import java.util.ArrayList;

import garrovel.common.Log;
import garrovel.common.Level2;
import garrovel.common.collection.ExtensionFilter;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.object.NodeList2;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WBody;
import garrovel.format.microsoft.word.object.WDocument;
import garrovel.format.microsoft.word.object.WParagraph;
import garrovel.format.microsoft.word.object.WRun;

public class TitleExtractor {

  private WDocument document;

  private static ArrayList<String> titles = new ArrayList<>();

  /**
   * The parent folder name and the file name without its extension must both parse as integers, so
   * 2005/123.docx gives year 2005 and number 123. Otherwise parseInt throws.
   */
  public TitleExtractor(String filePath, EntryIndex entryIndex) {
    Log.setLevel(Level2.ERROR);
    FileRef file = new FileRef(filePath);
    String name = file.getName();
    int lastDotIndex = name.lastIndexOf(".");
    String fileNo = name.substring(0, lastDotIndex);

    int year = Integer.parseInt(file.getParentFile().getName());
    int nr = Integer.parseInt(fileNo);

    if (entryIndex.find(year, nr) != null) {
      return;
    }

    document = new WDocument(file);
    WBody body = document.body();

    String title = "";

    // Non-empty paragraph texts are joined by single spaces, and paragraphs outside the title
    // styles add nothing.
    for (MsNode paragraphNode : body) {
      String paragraphText = paragraphText(paragraphNode);
      if (paragraphText.trim().length() > 0) {
        if (title.length() > 0) {
          title += " ";
        }
        title += paragraphText;
      }
    }

    if (title.trim().length() == 0) {
      System.out.println("INVALID TITLE " + year + " " + nr + " " + title);
    }
    else {
      String formedTitle = entryIndex.createEntry(year, nr, title, filePath);
      if (formedTitle.trim().length() > 0) {
        titles.add(formedTitle);
      }
    }
  }

  /**
   * Returns the visible run text of a paragraph in one of the five listed styles. Other nodes,
   * paragraphs without a style and paragraphs in other styles give an empty string.
   */
  public String paragraphText(MsNode paragraphNode) {
    if (!paragraphNode.is(WordTag.p)) {
      return "";
    }

    WParagraph paragraph = (WParagraph) paragraphNode;

    String style = paragraph.style();
    if (style == null) {
      return "";
    }
    boolean emptyParagraph = true;
    switch (style) {
      case "ErlassTitel":
      case "Attotitolo":
      case "traduzione":
      case "ErlassTitel10pt":
      case "ErlassKurztitel": {
        emptyParagraph = false;
        break;
      }
    }
    if (emptyParagraph) {
      return "";
    }

    String text = "";

    Object lastElement = null;
    Object preLastElement = null;
    NodeList2 paragraphNodes = paragraph.nodes();

    for (int i = 0; i < paragraphNodes.size(); i++) {
      MsNode node = paragraphNodes.get(i);

      if (node.is(WordTag.r)) {
        WRun run = (WRun) node;

        // Runs with the vanish property set are skipped.
        if (run.runProps.vanish != null) {
          continue;
        }

        // A line or page break adds a space before the run text. For unknown styles the space is
        // added whenever text exists; for known styles only when the text does not already end in
        // a space.
        if (run.hasLineBreak() || run.pageBr) {
          if (!WordStyleNames.isKnownStyle(style)) {
            if (text.length() > 0) {
              text += " ";
            }
          }
          else if (text.length() > 0 && !text.endsWith(" ")) {
            text += " ";
          }
        }

        if (run.tab > 0) {
          text += "\t";
        }

        text += run.text;
      }
      else if (node.is(WordTag.br)) {
        continue;
      }
      else if (node.is(WordTag.ins)) {
        // splice the inserted nodes right after this one so the loop visits them next
        NodeList2 nestedNodes = node.nodes();
        // Index i + j + 1 keeps the nested nodes in order, and a nested ins is expanded again when
        // the loop reaches it.
        for (int j = 0; j < nestedNodes.size(); j++) {
          paragraphNodes.add(i + j + 1, nestedNodes.get(j));
        }
      }
    }

    return text;
  }

  public static int languageIndex(String lang) {
    return lang.contains("fr") ? 1 : lang.contains("de") ? 0 : 2;
  }

  public static void main(String[] args){
    String baseDir = "D:\\Fedlex3";
    String[] languages = {"de", "fr", "it"};
    ProgressReporter progressReporter = new ProgressReporter();
    int yearFrom = 1999;
    int yearTo = 2020;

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

        // This second pass runs only after finalizeEntries, so find can see every 0_ entry of the
        // year.
        for (FileRef file : files) {
          String filePath = file.pathString();
          if (file.shortName().startsWith("0_") || file.shortName().startsWith("~")) continue;

          new TitleExtractor(filePath, entryIndex);
        }
      }
    }

    progressReporter.close();
    System.out.println("\r\n\r\n");
    // Printed once after every language and year has been processed, because titles is static.
    for(String title : titles) {
      System.out.println(title);
    }
    System.exit(0);
  }
}
