/*
 * Merges one language prefix's per-year citation CSV files into a single table, then writes that
 * table and a second one that also holds the rejected rows. consolidate turns each input row into
 * a CitationRecord, which cleans itself on construction. It then assigns source and id and links
 * non-root rows to the group's root row through refers_to. Rows that isValid accepts are stored,
 * and rows it turns down are queued in rejected. codeById records the first non-empty code seen
 * for each id, so finish can fill rows that have no code. All consolidate calls must come before
 * finish, and openEnded is true only during the first consolidate call on an instance.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garrovel.common.Log;
import garrovel.common.collection.BaseList;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.PropertyMap;
import garrovel.common.collection.StringFilter;
import garrovel.projects.fedlex.Language;
import garrovel.projects.fedlex.PageNumbers;

/**
 * Citation consolidator
 */

public class CitationConsolidator extends CsvTable implements Language {
  /**
   * Matches an id such as "RO_12_345": one of the six prefixes, then an underscore, up to four
   * digits, an underscore and up to four more digits. Callers use find(), so the id may appear
   * anywhere in the string.
   */
  public static final Pattern sourceIdPattern = Pattern.compile("(RS|BS|CS|RO|AS|RU)_\\d{1,4}_\\d{1,4}");

  private CsvTable table = new CsvTable(CITATION_COLUMNS);
  /**
   * Maps each id to a code. An entry is written only when the id is new or its stored code is
   * empty, so the first non-empty code wins.
   */
  private PropertyMap codeById = new PropertyMap();
  /**
   * Records rejected by isValid, keyed by getReferenceKey (refers_to + "-" + id). finish writes
   * them only to the "_Bad" output.
   */
  private RowQueue rejected = new RowQueue();
  private String lang;
  /**
   * Index of lang, used for MONTHS in extractDate and for PageNumbers in isValid. It is negative
   * for an unknown lang.
   */
  private int langIndex;
  /**
   * Only the first file consolidated leaves valid_to empty. Every later file stamps its rows with
   * its own year.
   */
  private boolean openEnded = true;

  public CitationConsolidator(String lang)
    {
    super(CITATION_COLUMNS);
    this.lang = lang;
    // An unknown lang is only logged, and construction still completes.
    langIndex = Language.langIndexOf(lang);
    if (langIndex < 0)
      Log.debug(this, " - unknown lang: " + lang);
    }

  /**
   * Reads one CSV file, taking the year from its name, and appends the rows it accepts. It returns
   * how many rows passed validation, which can be more than the number actually stored. Row order
   * matters, because last2 and fct carry state from one row to the next.
   */
  public int consolidate(FileRef fref)
    {
    int year = Language.yearOf(fref.getName());
    StringFilter flt = new StringFilter();
    CsvTable csv = CsvFile.fromFile(fref);
    // 0. Special case: lang=RO and year <= 1968 - split certain rows into their respective rows!
    if (year <= 1968 && lang.equals("RO"))
      {
      // A row whose content holds an inline reference such as "RS 1 23" is split in two. The row
      // keeps the text before the match and gets source RS, volume 1 and page 23. A copy gets the
      // text after the match and is inserted right behind, so the loop visits it next and splits
      // it again if it holds another reference.
      RowList rows = csv.getRows();
      for (int k = 0; k < rows.size(); k++)
        {
        Row row = rows.get(k);
        String content = row.getString("content");
        Matcher m = CitationRecord.rsBsCsPattern.matcher(content);
        boolean found = m.find();
        if (!found)
          {
          m = CitationRecord.roAsRuPattern.matcher(content);
          found = m.find();
          }
        if (found)
          {
          Row row2 = row.copy();
          String s = m.group();
          String[] rs = s.trim().split("\\s+");
          row.setValue("source", rs[0]);
          row.setValue("volume", rs[1]);
          row.setValue("page", rs[2]);
          row.setValue("id", s);
          // s is used as a regex, so this split relies on it holding no metacharacters. If the
          // match ends the content, parts[1] is empty.
          String[] parts = content.split(s, -1);
          row.setValue("content", parts[0]);
          String content2 = parts[1];
          // skip to the first letter
          while (content2.length() > 1 && !Character.isLetter(content2.charAt(0)))
            content2 = content2.substring(1);
          // The tail's opening word chooses the copy's function. Any other text leaves the fct it
          // copied from the original row.
          if (content2.startsWith("Abrog"))
            row2.setValue("fct", "ABROG");
          else if (content2.startsWith("Modif"))
            row2.setValue("fct", "MODIF");
          row2.setValue("content", content2);
          Log.debug(this, ".consolidate - base found: " + content2 + " -> " + parts[0] + " | " + parts[1]);
          rows.insert(k + 1, row2);
          }
        }
      }
    int added = 0;
    int total = 0;
    CitationRecord last2 = null;
    String fct = "";
    for (int k = 1; k < csv.size(); k++) // start k=1 to skip header
      {
      // The CitationRecord constructor normalizes the values, so every field below is read after
      // cleaning.
      CitationRecord row = new CitationRecord(this, lang, year, csv.getRow(k).values);
      String code = row.getTrimmedRaw("code");
      String referredId = row.getTrimmedRaw("refers_to");
      String id = row.getTrimmedRaw("id");
      int volume = row.getIntOr("volume", 0);
      String page = row.getTrimmedRaw("page");
      String content = row.getTrimmedRaw("content");
      String fct2 = row.getTrimmedRaw("fct");
      String type = row.getTrimmedRaw("type");
      String vfrom = row.getTrimmedRaw("valid_from");
      String vto = row.getTrimmedRaw("valid_to");
      if (fct2.equals("SOURCE"))
        row.setValue("fct", fct2 = "ROOT");
      if (vfrom.equals("NA"))
        row.setValue("valid_from", vfrom = "");
      if (volume != 0) // security for non living references
        {
        String source = lang;
        // A volume of -10 paired with one of the four listed pages becomes volume 1 with the
        // mapped page, so -10/375 becomes 1/69. Any other page restores -10.
        if (volume == -10)
          {
          volume = 1; // default
          switch (page)
            {
            case "223":
              page = "63";
              break;
            case "375":
              page = "69";
              break;
            case "378":
              page = "70";
              break;
            case "381":
              page = "71";
              break;
            default:
              volume = -10; // reset
            }
          row.setValue("page", page);
          row.setValue("volume", volume + "");
          }
        // Volumes 1 to 14 take langPrefix(lang) as their source, while other volumes keep lang.
        // For example, volume 1955 with page 12 gives id lang + "_1955_12".
        if (volume > 0 && volume < 15) // old-world range
          source = Language.langPrefix(lang);
        row.setValue("source", source);
        row.setValue("id", id = source + "_" + volume + "_" + page);
        // let's consolidate the refers_to field
        if (year > 1968) // means Fedlex
          {
          // Rows are grouped by code. The first row, or any row whose code differs from the
          // current root's code, becomes ROOT with an empty refers_to and becomes the new last2.
          // fct resets to MODIF as the default for the rows that follow in the group.
          if (last2 == null || !code.equals(last2.getTrimmedRaw("code")))
            {
            fct2 = "ROOT";
            row.setValue("fct", fct2);
            referredId = "";
            row.setValue("refers_to", referredId);
            last2 = row;
            fct = "MODIF";
            }
          else
            {
            if (year >= 1998) // 1998 included
              // some char escapes happen even in Fedlex csv files ;-(
              row.setValue("content", content = content.replaceAll("\\.{3,}+", "..."));
            if (content.equals("..."))
              {
              fct = "APPLIC";
              row.setValue("content", content = Language.pickText(lang, new String[]{"Champ d'application","Geltungsbereich", "Campo d'applicazione"}));
              }
            else if (FluentString.startsWithAny(content, new String[]{"Champ d", "Campo d", "Geltungsbereich"}))
              fct = "APPLIC";
            else if (FluentString.startsWithAny(content, new String[]{"Approbation", "Genehmigung", "Approvazione"}))
              fct = "APPROB";
            else if (FluentString.startsWithAny(content, new String[]{"Entrée en vigueur", "Entrata in vigore", "Inkrafttreten"}))
              fct = "ENTREE";
            else if (FluentString.startsWithAny(content, new String[]{"Adhésion", "Beitritte", "Adesione"}))
              fct = "ADHESION";
            else if (FluentString.startsWithAny(content, new String[]{"Errata"}))
              fct = "ERRATA";
            else
              switch (fct2)
                {
                case "ENTREE":
                case "ADHESION":
                case "MODIF":
                case "ABROG":
                case "PROROG":
                case "APPROB":
                case "APPLIC":
                case "ERRATA":
                  fct = fct2;
                  break;
                }
            row.setValue("fct", fct);
            referredId = last2.getId();
            row.setValue("refers_to", referredId);
            }
          }
        else if (fct2.equals("ROOT") && CitationConsolidator.sourceIdPattern.matcher(id).find())
          last2 = row;
        total++;
        boolean seen = codeById.hasKey(id);
        if (!seen || codeById.isEmptyValue(id))
          codeById.put(id, code);
        // flt holds only the ids accepted from this file. An id first seen in an earlier file is
        // therefore dropped, while repeats within the same file still pass.
        if ( (!seen || flt.containsItem(id)) && isValid(row, year) )
          {
          row.setValue("valid_to", (openEnded ? "" : year + ""));
          if (isValid(row, year))
            {
            // A self-reference is cleared, whether the ids are equal or differ only in their
            // two-letter prefix, as with "RO_5_10" and "AS_5_10".
            if (referredId.equals(id) || referredId.length() > 3 && id.length() > 3 && referredId.substring(2).equals(id.substring(2)))
              {
              referredId = "";
              row.setValue("refers_to", "");
              }
            // Finally, level-uping the references!
            if (!id.isEmpty() && !FluentString.startsWithAny(id, new String[]{"RO","AS","RU","RS","BS","CS"}))
              row.setValue("id", id = Language.langPrefix(lang) + "_" + id); // make sure we have a unique id
            if (!referredId.isEmpty() && !FluentString.startsWithAny(referredId, new String[]{"RO","AS","RU","RS","BS","CS"}))
              row.setValue("refers_to", referredId = Language.langPrefix(lang) + "_" + referredId); // make sure we have a unique referredId
            // A non-root row whose refers_to does not contain a source id is pointed at the
            // current group root.
            if (last2 != null && !fct2.equals("ROOT") && !sourceIdPattern.matcher(referredId).find())
              row.setValue("refers_to", referredId = last2.getId());
            // valid_from field --> normalize to dd.mm.yyyy
            String date = vfrom.replace("1er", "1");
            // If valid_from does not split into three dot-separated parts, the date is taken from
            // content instead.
            String[] rs = date.split("\\.");
            if (date.isEmpty() || rs.length != 3)
              date = extractDate(content);
            // A year-first date is reversed after non-digits are stripped from its last part, so
            // "1955.3.12" becomes "12.3.1955".
            if (rs.length == 3 && rs[0].length() > 2) // normalize to dd.mm.yyyy
              {
              rs[2] = rs[2].replaceAll("[^0-9]", "");
              date = rs[2] + "." + rs[1] + "." + rs[0]; // normalize to german order
              }
            row.setValue("valid_from", date);
            // The checks run in order and each later match overwrites the earlier one. ACC
            // therefore beats O, O beats AF, and AF beats ACF.
            if (type.isEmpty())
              {
              if (FluentString.startsWithAny(content, new String[]{"A du"}) || FluentString.containsAnySubstring(content, new String[]{"ACF"}))
                row.setValue("type", "ACF");
              if (FluentString.startsWithAny(content, new String[]{"A de"}) || FluentString.containsAnySubstring(content, new String[]{"AF"}))
                row.setValue("type", "AF");
              if (FluentString.startsWithAny(content, new String[]{"O", "0"}) || FluentString.containsAnySubstring(content, new String[]{"O du", "0 du", "O "}))
                row.setValue("type", "O");
              if (FluentString.startsWithAny(content, new String[]{"Ac.", "Acc."}) || FluentString.containsAnySubstring(content, new String[]{"Accord"}))
                row.setValue("type", "ACC");
              }
            // finally, clean up root references
            if (row.getString("fct").equals("ROOT"))
              row.setValue("refers_to", "");
            else if (row.getString("refers_to").equals(""))
              row.setValue("fct", "ROOT");
            // A row that has neither ROOT nor a digit in refers_to is not stored. It still counts
            // as added, and its id still enters flt.
            if (row.getString("fct").equals("ROOT") || FluentString.containsDigit(row.getString("refers_to")))
              store(row);
            flt.add(id);
            added++;
            }
          }
        }
      }
    openEnded = false; // for next files
    Log.debug(this, ".consolidate - " + fref.getName() + " added  " + added + "/" + total);
    return added;
    }

  /**
   * A volume passes if it lies between 1 and 63 or between 1948 and the file year. Its page must
   * be positive and, when PageNumbers knows the volume's page count, no more than 2000 above that
   * count. An out-of-range volume is forgiven when its text starts with the code's second
   * dot-separated part, so code "IN.914.3" forgives volume "9141". A code that fails isValidRef
   * overrides every other outcome.
   */
  public boolean isValid(CitationRecord rec, int year)
    {
    String message = null;
    int volume = rec.getIntOr("volume", 0);
    int page = rec.getInt("page");
    int pageNb = PageNumbers.pageOf(volume, langIndex);
    if ( (volume >= 1 && volume <= 63) || (volume >= 1948 && volume <= year) ) {
      // valid volume, some acceptable variation in pageNb
      if (page > 0 && (pageNb <= 0 || (pageNb > 0 && page <= pageNb + 2000 ))) {
        // ok valid page number
      } else {
        message = "bad page";
      }
    } else { // volume out of range
      message = "bad volume";
      // accept a volume starting with the second part of the code
      String[] codeParts = rec.getString("code").split("\\.");
      if (codeParts.length > 1 && rec.getString("volume").startsWith(codeParts[1]))
        message = "";
    }
    if (!SectionNumber.isValidRef(rec.getString("code"), year > 1968)) {
      message = "bad code";
    }
    if (message != null && !message.isEmpty()) {
      rejected.put(rec.getReferenceKey(), rec);
      Log.debug(this, ".checkData - " + message + ": vol=" + volume + ", page=" + page + ", code=" + rec.getString("code"));
    }
    // A null or empty message means valid; only a non-empty one is queued as rejected.
    return message == null || message.isEmpty();
  }

  /**
   * Finishing the consolidation process by adding missing codes for rows where
   * only 'id was registered' if any, then saving the rows and the rejected ones
   */

  public void finish(FileRef target) {
    for (Row row : rows) {
      // The id's first recorded code is used, which may itself be empty or absent.
      if (row.getTrimmedRaw("code").isEmpty())
        row.setValue("code", codeById.get(row.getId()));
      CodeTally.tally(row, lang);
    }
    save(target);
    for (Row row : rows)
      CodeTally.tally(row, lang);
    // Rejected records are added to the same rows, so the "_Bad" file holds both the accepted and
    // the rejected rows.
    addRows(rejected.values());
    save(target.withSuffix("_Bad"));
  }

  /**
   * Each month name in MONTHS[langIndex] is replaced by its number between dots, so that
   * datePattern can match a numeric date. The method returns the first match, or an empty string
   * if there is none.
   */
  public String extractDate(String s)
    {
    String s0 = FluentString.normalizeKey(s);
    // walk through months in s and substitute them!
    for (int k = 0; k < 12; k++)
      s0 = s0.replace(MONTHS[langIndex][k],  "." + (k + 1) + ".");
    Matcher m = datePattern.matcher(s0);
    String ss = "";
    if (m.find())
      return m.group();
    return ss;
    }

  /**
   * For each of RO, AS and RU, a new consolidator processes the files named prefix_yyyy_00 with
   * extension .csv, in the order listFiles returns them. Only the first file in that order gets an
   * open-ended valid_to. The result is written as prefix_Consolidated in the input folder's
   * parent.
   */
  public static void main(String... args) {
    FileRef inFolder = FileRef.of("D:/OneDrive/Work/Projects/Fedlex/csv-sys/");
    CodeTally.clearRegistry();

    ExtensionFilter eflt;
    CitationConsolidator cons;

    String langs = "RO,AS,RU";
    String last = "RO";
    for (String lang: langs.split(",")) {
      eflt = inFolder.listFiles("^(" + lang + ")_\\d{4}_00", new String[]{".csv"});
      cons = new CitationConsolidator(lang);
      cons.table.clearRows();
      for (FileRef fref: eflt)
        cons.consolidate(fref);
      FileRef file = inFolder.parent().child(lang + "_Consolidated");
      cons.finish(file);
      Log.debug(CitationConsolidator.class, " - file written: " + file.getPath());
    }
    Log.info(CitationConsolidator.class, " - DONE");
  }


}
