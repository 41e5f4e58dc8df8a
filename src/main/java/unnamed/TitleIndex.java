/*
 * Holds title entries read either from a text file of blank-line-separated blocks (parseText) or
 * from a CSV (load, fromFile). indexByName maps each name of each entry to that entry for lookups.
 * serialize writes the entries back as blocks, sorted by title.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

import garrovel.common.Utils;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.TextBuilder;
import garrovel.common.interfaces.Jsonable;

public class TitleIndex implements Jsonable {

  // Cell0 = name (any of an entry's names can be used to find the entry), Cell1 = title, Cell2 + Cell3 = code

  public TitleEntry2[] entries = new TitleEntry2[0];

  //---------------------------------------------------------------------------------------------

  public String serialize() {
    TextBuilder b = new TextBuilder();
    // Sorts the entries array itself by title, so later readers of entries see the new order too.
    Arrays.sort(entries, Comparator.comparing(e -> e.title));
    for (TitleEntry2 e : entries) {
      b.append(e.title).newLine();
      for (String s : e.names)
        b.append(s).newLine();
      b.newLine();
    }
    return b.toString();
  }

  //---------------------------------------------------------------------------------------------

  public BaseValueList<TitleEntry2> indexByName() {
    BaseValueList<TitleEntry2> idx = new BaseValueList<>();
    for (TitleEntry2 e : entries)
      for (String s : e.names)
        idx.put(s, e);
    return idx;
  }

  //---------------------------------------------------------------------------------------------

  public TitleIndex load(String file) {
    // Rows sharing a title merge into one entry whose names gather each row's first cell; the code
    // comes from the first such row.
    BaseValueList<TitleEntry2> idx = new BaseValueList<>();
    CsvTable file2 = CsvFile.fromCsv(file);
    int no = 0;
    Iterator<Row> rows = file2.rows();
    while (rows.hasNext()) {
      Row row = rows.next();

      String code = row.getFirst().trim();
      if (code.isEmpty() || code.equals("title")) {
        Utils.printLine("Skip line: " + row.toString());
        continue;
      }

      // Rows with a single column add nothing.
      if (row.values.length > 1) {
        String title = row.getTrimmedAt(1);
        // Default code is a running four-digit row counter (0001, 0002); with four or more columns
        // it is column 2 plus column 3 padded to two, e.g. 12 and 3 give 1203.
        String code2 = FluentString.padLeft((++no) + "", '0', 4);
        if (row.values.length > 3) {
          code2 = row.getTrimmedAt(2) + FluentString.padLeft(row.getTrimmedAt(3), '0', 2);
        }

        TitleEntry2 entry = idx.get(title, null);
        if (entry == null)
          idx.put(title, entry = new TitleEntry2(code2, title));
        entry.names.add(code);

        Utils.printLine(entry);
      }
    }
    entries = idx.values().toArray(new TitleEntry2[0]);

    return this;
  }

  //---------------------------------------------------------------------------------------------

  public static TitleIndex parseText(String file) {
    // Each block's first line becomes both title and first name, and its code is the block's
    // number: the lines Titre A, Alias A, a blank, then Titre B give entry 1 with both names and
    // entry 2 with Titre B.
    TitleIndex index = new TitleIndex();
    String[] lines = FileIO.readLines(FileRef.fromPath(file));
    TitleEntry2 current = new TitleEntry2();

    DocumentList<TitleEntry2> tl = new DocumentList<>();
    int nb = 0;
    for (String line : lines) {
      // Runs of blank lines add nothing, since a fresh entry has no code until a line is read.
      if (line.trim().isEmpty()) {
        if (current != null)
          if (current.code != null)
            tl.add(current);
        current = new TitleEntry2();
        continue;
      }

      if (current.code == null) {
        current.code = ++nb + "";
        current.title = line;
      }
      current.names.add(line);
    }

    // The last block is kept even without a trailing blank line.
    if (current != null)
      if (current.code != null)
        tl.add(current);

    index.entries = tl.toArray(new TitleEntry2[0]);
    return index;
  }

  //---------------------------------------------------------------------------------------------

  public static TitleIndex fromFile(String file) {
    return new TitleIndex().load(file);
  }

  //---------------------------------------------------------------------------------------------

  public static void demo(String... args) {
    String consolidatedDir1 = "D:/OneDrive/Work/Acme/Fedlex/consolidated/post/";
  }

}
