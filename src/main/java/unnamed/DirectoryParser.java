/*
 * Converts OCR'd directory pages into two CSV tables. Each person line is followed by lines for
 * the companies that person holds roles in, and the output holds persons plus companies merged
 * across the whole document. The constructor does all the work: it reads every page and picks one
 * of three page parsers from the file's name. Each parser moves text lines through shared fields
 * (pendingLine, lineState, currentPerson, currentCompany) into addPerson and addCompany, which
 * build records, check them and send warnings to the validator. A person must exist before any
 * company line is added, because addCompany links each company to currentPerson. main runs one
 * parser per .ocd file in a directory, and several counters are static, so they add up across
 * files in one run.
 */
package unnamed;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import garrovel.common.Level2;
import garrovel.common.Log;
import garrovel.common.Logger2;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.collection.FluentString;
import garrovel.insight.validation.Validator;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.lists.OCDBlocks;

/**
 * An instance is used only through its constructor, which parses one file and writes all outputs.
 * Instance fields carry parsing state from page to page of that file.
 */
public class DirectoryParser
{
    /**
     * Directory that main scans when it gets no argument.
     */
    public static String defaultInputDir = "D:\\jdoe";
    /**
     * Turns the printing in report and reportException on or off; reportFailure ignores it and
     * always records.
     */
    public static boolean verbose = true;

    /**
     * The two values lineState takes: startState means pending text belongs to a person entry,
     * continueState means it belongs to a company line under the current person.
     */
    private static int startState = 0, continueState = 1;
    /**
     * previousLineState holds the state from the line before, so a follow-on line can extend
     * either the person's city or the last company's name.
     */
    private int lineState = startState, previousLineState = startState;

    /**
     * Running index given to each new AddressRecord; addPerson increments it after building the
     * record, so numbering starts at 0.
     */
    private int personIndex;
    /**
     * Company id counter; it advances only when a company key is new, so merged duplicates do not
     * use up ids.
     */
    private int companyIndex;

    /**
     * Year number taken from the file name. It is passed into every record and selects the rules
     * in sortKey.
     */
    private int year = 0;
    private int pageNumber;

    /**
     * Text gathered across wrapped lines until it is flushed as a person or a company; addPerson,
     * addCompany and flushPendingLine reset it to empty.
     */
    private String pendingLine = "";
    /**
     * Set in block mode when a line ends with the "*nx*" marker. It stops the next line from
     * starting a person and holds back the flush at the end of a column.
     */
    private boolean lineWrapped = false;

    private AddressRecord currentPerson;
    private CompanyRecord currentCompany;
    /**
     * Companies keyed by a normalised "name_city" string (see addCompany), so the same company
     * found on many pages becomes one record.
     */
    private HashMap<String, CompanyRecord> companies = new HashMap<String, CompanyRecord>();

    private CsvTable personCsv, companyCsv;
    /**
     * Collects warnings with page and line positions; written to a ".val" file at the end.
     */
    private Validator validator = new Validator(this);

    /**
     * Kept in fields so the report methods and the record constructors can attach the current page
     * and line bounds to each message.
     */
    private transient OCDPage currentPage;
    private transient OCDTextLine currentLine;

    /**
     * y of the last non-empty line handled, used to detect vertical gaps; -1 until the first line
     * is seen.
     */
    private float lastLineY = -1;
    /**
     * Counts gaps between lines larger than 1.7 font sizes; only printed at the end.
     */
    private int blankCount = 0;
    /**
     * Indent level tracked only for some file names. Lines containing "suite" reset it, and a
     * value above 2 is reported as invalid.
     */
    private int columnOffset = 0;

    /**
     * Sort key of the previous person's first name as returned by AddressRecord. addPerson uses it
     * to choose among name candidates and to flag entries out of order.
     */
    private String lastSortKey = null;
    private NameIndex nameIndex = new NameIndex();

    /**
     * Static, so it covers every file parsed in one run, as do pageCount and personCount.
     */
    private static int columnCount = 0;
    /**
     * Set when a lone "e"/"k" line is glued onto the next line. findEntryX then takes the first
     * text item's x directly, since the marker is not among that line's text items.
     */
    private boolean joinedPrefix = false;

    /**
     * First names unknown to nameIndex. Being static, the list printed after each file also holds
     * names from earlier files in the same run.
     */
    private static ArrayList<String> unindexedNames = new ArrayList<String>();

    private static int pageCount = 0;
    private static int personCount = 0;

    /**
     * Line prefixes that table pages treat as the role part of a company line. Entries with a
     * trailing space match only when a space follows, and isFunctionTitle accepts any match, so
     * their order does not matter.
     */
    private String[] functionTitles = {"VRDirDelSek", "PrAdmDél",
            "AdmDél", "AdmDir", "Mitgl. GenDir",
            "PrésAdm", "PrAmm ", "PrAdm ", "AdmPr ", "Mitgl. Gen.-Dir. ",
            "Geschäftsführer ", "Geschäftsf. ", "SecCaissAdm ", "VrPAdm ", "Techn. Dir ", "VREhrenPr ", "Gesch.-F.", "Inhaber der ", "PresAdm ",
            "DélAdm ", "DelAmm", "DelAdm ", "AdmDel ", "Del. VRVPr ", "VRPrDel ", "SecAdm ", "Ammin ", "VRVPr ", "Del. u. Dir. ", "Seg.Amm", "SegAmm", "VPrAdm ",
            "DirPr", "Amin ", "U. h. ", "VPrAmm ", "PrDélAdm ", "VPrDélAdm ", "Verw.-Rat ",
            "Geschf. ", "VRSek ", "SekVR ", "Pres. ", "DirAmm ", "Vize-Dir ", "CaissierAdm ", "CaissAdm ", "AufsR", "DirAdm",
            "VRKas", "Propr. ", "VRPr ", "PrVR ", "ConsGén.", "GenDir", "Sécr. du Cons. adm.", "VRSkr",
            "VRSekr", "AdmSéc", "SécAdm", "VRDel ", "AktVR", "VRDir ", "Prés. ", "Akt. ", "Adm ", "Adm. ", "Sec ", "Secr. ",
            "Sekr. ", "AmmSeg", "Dir ", "Dir. ", "VR ", "VPr ", "Amm ", "Pr ", "Soc.", "Verw", "GeneralDir", "Del"};
    /**
     * Block-mode flag that is true when the previous line ended with ",", "-" or "**", so the
     * current line cannot start a new person.
     */
    private boolean lineContinues = false;

    /**
     * Applied after NFD decomposition to strip combining marks, modifier letters and modifier
     * symbols, e.g. "é" becomes "e" + U+0301, and the U+0301 is removed.
     */
    public final static Pattern diacriticPattern = Pattern.compile("[\\p{InCombiningDiacriticalMarks}\\p{IsLm}\\p{IsSk}]+");

    /**
     * main skips any file whose FileRef.matchesAny reports a match for one of these strings.
     */
    private static String[] skipFileMarkers = {"Copy", "Mustermann", "1934", "1943", "1960", "1962", "1963", "1966", "1967",
            "1970", "1973", "1976", "1979", "1981", "1982", "1983", "1984", "1985", "1986", "1987", "1988", "1989", "1990",
            "1991", "1992", "1993", "1994", "1995", "1996", "1997", "1998", "1999",
            "2000", "2001", "2002", "2003"};

    /**
     * Parses every page, saves the last person, writes the merged companies and then the person
     * CSV, company CSV and validation file next to the input. The index argument is passed in by
     * main.
     */
    public DirectoryParser(FileRef file, int index)
    {
        // Sets the global log level to errors only, for every later library log call too.
        Log.setLevel(Level2.ERROR);
        OCDDocument doc = new OCDDocument(file);
        String name = file.getName();
        // Keeps the text after the last "_" and before the first ".", e.g. "scan_0042.ocd" becomes
        // "0042" and year 42; a non-numeric part makes parseInt throw and ends the constructor.
        name = name.substring(name.lastIndexOf("_") + 1);
        name = name.substring(0, name.indexOf("."));

        this.year = Integer.parseInt(name);

        personCsv = new CsvTable(AddressRecord.columnNames);
        companyCsv = new CsvTable(CompanyRecord.columnNames);

        pendingLine = "";
        int oldNumberOfPersons = 0;
        int lastFailures = 0;

        int npages = doc.nbOfPages();

        // Pages are numbered from 1 up to and including nbOfPages.
        for (pageNumber = 1; pageNumber <= npages; pageNumber++)
        {
            currentPage = doc.getPage(pageNumber);
            currentPage.ensureInMemory();

            try
            {
                // The marker tests run on the numeric part of the file name, so one part uses the
                // table layout, another the block layout, and every other file the column layout.
                if (name.contains("1934"))
                    this.parseTablePage(currentPage);
                else if (name.contains("1943"))
                    this.parseBlockPage(currentPage);
                else
                    this.parseColumnPage(currentPage);
            }
            catch (Exception e)
            {
                // An exception only abandons the rest of this page. pendingLine, lineState and
                // currentPerson carry their values into the next page.
                reportException("general error", e);
                Log.warn(this, " - exception: page=" + currentPage.entryPath + ", msg=" + e.getMessage());
                e.printStackTrace();
            }

            currentPage.freeFromMemory();

            int npers = personCsv.size() - oldNumberOfPersons;

            if (npers < 20)
            {
            }

            oldNumberOfPersons = personCsv.size();
            lastFailures = companies.size();
        }

        // A person stays in currentPerson until the next addPerson, so the last one of the
        // document is written here.
        if (currentPerson != null)
            savePerson();

        // Companies are written only now because they are merged across all pages before output.
        writeCompanies();
        // currentPage is the last page loaded, so its document gives the file name printed here.
        System.out.println(currentPage.doc().fileName() + ": companies " + companies.size() + "; persons: " + personCsv.size());
        // The guard avoids dividing by zero when no column block was seen; the figures are static
        // and add up over all files so far.
        if (columnCount > 0)
            System.out.println("persons " + personCount + "; persons per col " + personCount / columnCount + "; pages " + pageCount);

        System.out.println("blanks " + blankCount);

        String parentDir = file.getParent();

        String fileTitle = file.getName();
        fileTitle = fileTitle.substring(0, fileTitle.indexOf("."));

        // Output names are built from the input name up to its first "." plus "_persons.csv" or
        // "_companies.csv", in the input's parent directory.
        personCsv.save(new FileRef(parentDir + "/" + fileTitle + "_persons.csv"));
        companyCsv.save(new FileRef(parentDir + "/" + fileTitle + "_companies.csv"));

        validator.write(file.replaceExtension(".val"));

        System.out.println();
        System.out.println();

        // Prints the collected unindexed first names on one line, each in double quotes, separated
        // by ", ".
        for (int i = 0; i < this.unindexedNames.size(); i++)
        {
            if (i > 0) System.out.print(", ");
            System.out.print("\"" + unindexedNames.get(i) + "\"");
        }

        System.out.println();
    }

    /**
     * Records the message with the validator at the current page and at the current line's bounds
     * when there is one. It prints only when verbose is on and validator.item returns an item.
     */
    public void report(String message)
    {
        if (verbose && validator.item(currentPage, message, currentLine == null ? null : currentLine.bounds().toOCD()) != null)
            System.out.println(message);
    }

    /**
     * Builds one message: "EXCEPTION - ", the optional caller text, the exception message and its
     * stack trace, then passes it to report. Nothing happens when verbose is off.
     */
    public void reportException(String message, Exception e)
    {
        if (verbose)
        {
            report("EXCEPTION - " + (FluentString.isNotEmpty(message) ? message + " - " : "")
                    + "\n" + e.getMessage() + "\n" + Logger2.stackTraceText(e));
        }
    }

    /**
     * Like reportException, but it does not check verbose and prints through the validator result
     * alone; the exceptions passed in are created only to carry a stack trace.
     */
    public void reportFailure(String message, Exception e)
    {
        String info = message + "\n" + e.getMessage() + "\n" + Logger2.stackTraceText(e);

        if (validator.item(currentPage, info, currentLine == null ? null : currentLine.bounds().toOCD()) != null)
            System.out.println(info);
    }

    /**
     * Column layout parser. Blocks are taken left to right, and only those classed "column" are
     * read (a leading "^" in the class is ignored). Each line is cleaned of OCR errors and then
     * sorted into one of five kinds: section heading, tail of the previous entry, new person,
     * company text to keep pending, or completed company line. Indentation compared with the
     * previous line decides where a new person starts.
     */
    private void parseColumnPage(OCDPage page)
    {
        OCDBlocks blocks = page.content().blocks().sortX(true);
        OCDTextBlock block;

        int columnIndex = 0;
        int blockColumnIndex = 0;
        int pageColumnIndex = 0;
        int debugColumnIndex = 0;
        String sectionName = "";

        Iterator iter = blocks.iterator();

        while (iter.hasNext())
        {
            block = (OCDTextBlock) iter.next();
            String type = block.classname();

            // Blocks without a class are skipped silently; "error" blocks are reported and
            // skipped.
            if (type == null) continue;
            if (type.startsWith("^")) type = type.substring(1);

            if (!type.equals("column"))
            {
                if (type.equals("error"))
                    this.reportException("Invalid column", new Exception("Invalid COLUMN"));

                continue;
            }

            columnIndex++;
            columnCount++;
            pageColumnIndex++;

            int colPersonCount = 0;
            float blockX = block.bounds().x();

            // titleAbove forces the next line to start a person after a section heading;
            // afterTitle stops the blank-line count right after the heading.
            int titleAbove = 0;
            int afterTitle = 0;

            for (int llObject = 0; llObject < block.size(); llObject++)
            {
                // Stored in the field so the report methods and the record constructors see the
                // line being handled.
                currentLine = block.get(llObject);

                String line = currentLine.stringValue().trim();

                if (line.length() == 0)
                    continue;

                // a lone "k" or "e" is prefixed to the next line
                if (line.equals("k") || line.equals("e"))
                {
                    sectionName = line;
                    continue;
                }

                // Any line containing "suite" is dropped and resets the indent level.
                if (line.contains("suite"))
                {
                    columnOffset = 0;
                    continue;
                }

                boolean commentStart = false;

                // The "*cp*" marker is removed, and commentStart keeps this line from starting a
                // new person.
                if (line.startsWith("*cp*"))
                {
                    line = line.replace("*cp*", "");
                    commentStart = true;
                }

                if (sectionName.length() > 0)
                {
                    line = sectionName + " " + line;
                    sectionName = "";
                    joinedPrefix = true;
                }

                // The added " **" makes the later branches keep the line pending; the marker is
                // stripped again when text is joined.
                if (line.endsWith("chemin") || line.endsWith("avenue") || line.endsWith("ch.") || line.endsWith(" de") || line.endsWith("St.") || line.endsWith(" en") || line.endsWith(" rue") || line.endsWith(" des") || line.endsWith(" Rue") || line.endsWith(" du") || line.endsWith(" via") || line.endsWith(" Ch.") || line.endsWith(" Obere") || line.endsWith(" di") ||
                        line.endsWith(" Aeusserer") || line.endsWith(" Im") || line.endsWith(" Rte") || line.endsWith(" boulevard") || line.endsWith(" route") || line.endsWith(" Route") || line.endsWith(" Unterer") || line.endsWith(" im") || line.endsWith(" av.") || line.endsWith(" Vordere") || line.endsWith(" bei") || line.endsWith(" Via") || line.endsWith(" Av.") || line.endsWith(" am"))
                    line += " **"; // line continues on next line

                line = line.replaceAll("(;|\\.)^", ",");
                // Removes bullets, underscores and dots that have whitespace around them.
                line = line.replaceAll("•|_|(\\s+\\.\\s+)", "");
                line = line.trim();

                // Stray dots, spaces, commas or apostrophes before a marker collapse to "e " or "k
                // ", e.g. ". , e  Foo" becomes "e Foo".
                line = line.replaceAll("(^(\\.?|\\s|,|')+e\\s+\\.?)", "e ").trim();
                line = line.replaceAll("(^(\\.?|\\s|,|')+k\\s+\\.?)", "k ").trim();

                line = line.replaceAll(" Dei.?^", " Del").trim();
                line = line.replaceAll(" (p|P)r.?.?.?^", " Pr").trim();
                line = line.replaceAll(" (V|U)(r|R).?.?.?^", " Vr").trim();
                line = line.replaceAll("(\\d)+\\).?^", "$1)").trim();
                // Plain OCR substitutions: braces become parentheses, "011" at the listed word
                // starts becomes "Oll", and several misread marker forms at the start become "e "
                // or "k ".
                line = line.replaceAll("\\{", "(");
                line = line.replaceAll("\\}", ")");
                line = line.replaceAll("011on", "Ollon");
                line = line.replaceAll("011e", "Olle");
                line = line.replaceAll("011viero", "Oliviero");
                line = line.replaceAll("^e' ", "e ");
                line = line.replaceAll("^k' ", "k ");
                line = line.replaceAll("^(I:|I<|I\\.|h) ", "k ");

                if (line.matches("^x\\s*[A-Z].*$"))
                    line = line.replaceAll("^(x\\s*)([A-Z].*)", "k $2");

                if (line.matches("^(è|é|@)\\s*[A-Z].*$"))
                    line = line.replaceAll("^((è|é|@)\\s*)([A-Z].*)", "e $3");

                // Repairs the numbers in parentheses before the role codes are read (see
                // fixFootnotes).
                line = this.fixFootnotes(line);

                // Bracketed "PD" or "ND" in either bracket style becomes "[P/D]".
                line = line.replaceAll("((\\(|\\[)(P|N)D(\\]|\\)))", "[P/D]");

                // check for empty lines
                if (llObject > 0)
                {
                    // Counts a blank when the gap is over 1.7 font sizes, e.g. font 10, previous y
                    // 100, this y 120: 100 < 120 − 17, so it counts.
                    if ((lastLineY < currentLine.y() - currentLine.fontSize() * 1.7f) && afterTitle == 0)
                        this.blankCount++;
                }

                // Lines skipped earlier (markers, "suite") do not update this.
                lastLineY = currentLine.y();

                String lcLine = line.toLowerCase().trim();

                // skip continuation headings
                if (lcLine.equals("fortsetzung") || lcLine.equals("(fortsetzung)"))
                    continue;

                // A single character in a font larger than 10 is taken as a section letter. It
                // closes pending company text; pending person text is only reported.
                if (lcLine.length() == 1 && currentLine.fontSize() > 10)
                {
                    titleAbove = 1;
                    afterTitle = 1;

                    if (pendingLine.length() > 0 && lineState == continueState)
                        this.addCompany(pendingLine, EntryKind.COLUMN);
                    else if (pendingLine.length() > 0)
                        this.reportFailure("Strange end of section with person ", new Exception());

                    continue;
                }

                afterTitle = 0;

                float lineX = currentLine.first().bounds().x;
                float indent = 0;

                // Tolerance for indentation: one font size for file names matching the first
                // pattern, otherwise half a font size, e.g. font 9 gives 4.5.
                float threshold;
                if (page.doc().fileName().matches(".*(1976|196).*"))
                    threshold = currentLine.fontSize();
                else if (page.doc().fileName().matches(".*(1997|1998|1999|200).*"))
                    threshold = currentLine.fontSize() / 2;
                else if (page.doc().fileName().matches(".*(1995|1996).*"))
                    threshold = currentLine.fontSize() / 2;
                else
                    threshold = currentLine.fontSize() / 2;

                // For marker lines, indentation is measured at the entry text after the marker,
                // not at the marker itself.
                if (line.matches("^(e|k).*$"))
                    lineX = findEntryX();

                // The indent level is tracked only for file names containing "196": it is reset
                // near the block's left edge and moves up or down by one on each indent or outdent
                // beyond the tolerance.
                if (page.doc().fileName().matches(".*196.*"))
                {
                    if (block.bounds().x > lineX - 1.5 * threshold)
                        columnOffset = 0;
                    else if (lineX > blockX + threshold)
                        columnOffset++;
                    else if (lineX < blockX - threshold)
                        columnOffset--;
                }

                if (columnOffset > 2)
                {
                    System.out.println("invalid offset");
                    this.reportException("invalid offset ", new Exception("invalid offset " + columnOffset + " " + line));
                }

                // A person starts right after a heading. Otherwise it starts on the block's first
                // line or a line outdented beyond the tolerance, provided the line has no "e "/"k
                // " marker, is no comment and the indent level is 0. E.g. previous x 120,
                // tolerance 5, this x 112 < 115 starts one.
                boolean currentPersonFinished = titleAbove != 0 || ((llObject == 0 || lineX < blockX - threshold) // new person starts
                    && !line.matches("^((e|k)\\s+).*$")) // in this case it might also be a company
                    && !commentStart
                    && columnOffset == 0;

                // A line at or left of the block edge that was not flagged, has no marker and no
                // "(n.n)" capital, and lies within 0.5 of the edge is reported and forced to start
                // a person.
                if ((llObject > 0 && lineX < blockX) || (llObject == 0 && lineX < block.bounds().x + 0.2))
                {
                    if (!line.matches("^((e|k)\\s+.*)|(.*\\(\\d+\\.\\d+\\).*)$") && !currentPersonFinished && lineX < block.bounds().x + 0.5 && !commentStart)
                    {
                        this.report("DOUBLE PERSON");
                        currentPersonFinished = true;
                    }
                }

                titleAbove = 0;
                // Later lines are compared with this line's x, not with the block's edge.
                blockX = lineX;

                if (commentStart)
                    System.out.println(currentPersonFinished + " " + line);

                line = line.trim();

                // Short bracketed codes, leading dashes, two-capital codes, single-word place
                // forms (not for file names matching "197"), section numbers and 1–2 digit lines
                // all belong to the entry before. They complete pendingLine, or else extend the
                // person's city or the last company's name, chosen by the previous line's state.
                if ((!currentPersonFinished
                    && (line.matches("^\\((([A-Z]{2})|([A-Z]|[a-z]| |\\.|è|ü){4,20})\\)$")
                    || line.startsWith("-")
                    || line.matches("^[A-Z]{2}\\)?$")
                    || (!page.doc().fileName().matches(".*(197).*")
                        && line.matches("^(\\d{4})?(sopra |zum |de |am |im |bei |der |b\\. ||a\\. ||an der ||S\\. ?)?([A-Z]|[a-z]|é|è|ê|â|ü|à|ç|-|/|ö|ä|')+(\\s+[A-Z]{2})?$") // functional address
                        || line.matches("^.?Sekt\\.?.Sect\\.\\s+\\d+.?$") // functional address
                       )
                   ))
                    || line.matches("^\\d{1,2}$"))
                { // line belongs to the previous entry
                    if (pendingLine.length() > 0)
                    {
                        if (lineState == startState)
                            this.addPerson(pendingLine + " " + line, EntryKind.COLUMN);
                        else
                            this.addCompany(pendingLine + " " + line, EntryKind.COLUMN);
                    }
                    else if (previousLineState == startState)
                        currentPerson.appendToCity(line);
                    else
                        currentCompany.appendToName(line);

                    continue;
                }

                // Saves the state this line leaves for the next line's tail test.
                previousLineState = currentPersonFinished ? startState : lineState;

                // A marker followed by a capital, quote or space plus lowercase letter always
                // begins a company line, so pending text is flushed first and no person starts.
                if (line.matches("^(e|k)\\s*([A-Z]|«|\"| [a-z]).+$"))
                {
                    if (pendingLine.length() > 0)
                    {
                        if (lineState == startState)
                            this.addPerson(pendingLine, EntryKind.COLUMN);
                        else
                            this.addCompany(pendingLine, EntryKind.COLUMN);
                    }

                    currentPersonFinished = false;
                }

                if (currentPersonFinished)
                {
                    if (line.startsWith("e ") || line.startsWith("k ") || line.equals("e") || line.equals("k"))
                        this.reportFailure("strange person... or company? " + line, new Exception());

                    personCount++;
                    colPersonCount++;

                    // Company text still pending from the previous person is written before the
                    // new person is built.
                    if (pendingLine.length() > 0)
                        this.addCompany(pendingLine, EntryKind.COLUMN);

                    // fix a bit fuzzy but significant pattern
                    if (line.endsWith(".") && !line.endsWith("b.") && !line.endsWith("a."))
                        line = line.substring(0, line.length() - 1) + ",";
                    // A trailing "." becomes "," except after "b." or "a.", so "Foo Hans, Bern."
                    // becomes "Foo Hans, Bern," and is then held as pending.
                    if (line.contains(".."))
                        line = line.replace("..", ".,");

                    // A person line ending in ",", "-" or "**" waits for its next line; otherwise
                    // the person is built at once.
                    if (line.endsWith(",") || line.endsWith("-") || line.endsWith("**")) // line continues on next line
                    {
                        pendingLine = line.replaceAll("\\*\\*", "");
                        lineState = startState;
                    }
                    else
                        this.addPerson(line, EntryKind.COLUMN);
                }
                else if (lineState == startState)
                {
                    // The condition reduces to: the person is completed unless the line ends with
                    // "," and its first text item does not start with a marker.
                    pendingLine += " " + line;

                    if (!line.endsWith(",")
                            || (pendingLine.matches("^.*\\d{4}.+{3,50}$") // criterion for side details
                                && !line.endsWith(",")
                                && !line.startsWith("c/o"))
                            || currentLine.first().string().matches("^(e|k)\\s+.*$")
                            )
                    {
                        this.addPerson(pendingLine, EntryKind.COLUMN);
                    }
                }
                else if (lineState == continueState && (!line.matches(".*\\(?((Lit.?|US $|IFR|£|ägypt. £|austr. $|B $|B S|bfr|DKR.|DM|ffr.|Hfl|hfl|Hk $|israel £|KUW DIN|NLA|Ptas|US S|Yen) )?\\d+(\\.|,|;)\\d+\\)? ?(\\s*\\[?(\\(?P\\)?|D|(P/D)|Vr|De(l|I|i)|Vp|S|Pr)\\]?.?)*$") || line.endsWith(",") || line.endsWith("-") || line.endsWith("**")))
                    pendingLine += (pendingLine.length() > 0 ? " " : "") + line.replaceAll("\\*\\*", "");
                else if (lineState == continueState && line.matches("^\\(((Lit.?|US $|IFR|£|ägypt. £|austr. $|B $|B S|bfr|DKR.|DM|ffr.|Hfl|hfl|Hk $|israel £|KUW DIN|NLA|Ptas|US S|Yen) )?\\d+(\\.|,|;)\\d+\\) ?(\\s*\\[?(\\(?P\\)?|D|(P/D)|Vr|De(l|I|i)|Vp|S|Pr)\\]?.?)*$"))
                {
                    // A bracketed tail completes the pending company. With nothing pending it
                    // updates the last company: e.g. "(2.5) [Pr]" splits into "(2.5)" and
                    // president, and the capital becomes "2.5".
                    if (pendingLine.length() > 0)
                        addCompany(pendingLine + " " + line, EntryKind.COLUMN);
                    else
                    {
                        String[] tokens = splitFunctionTitle(line);
                        currentCompany.replaceLastRole(tokens[1]);
                        currentCompany.setCapital(tokens[0].replaceAll("\\(|\\)", ""), validator, currentLine);
                    }
                }
                else
                {
                    // An unbracketed tail closes the gathered text into one company line.
                    if (pendingLine.length() > 0)
                        line = pendingLine.trim() + " " + line;

                    this.addCompany(line, EntryKind.COLUMN);
                }
            }
        }

        if (pageColumnIndex != (page.doc().fileName().matches(".*(1996|1997|1998|1999|200).*") ? 4 : 3))
        {
        }

        // Counts pages read by this parser, across all files in the run.
        pageCount++;
    }

    /**
     * True when the line starts with any entry of functionTitles.
     */
    private boolean isFunctionTitle(String name)
    {
        for (int i = 0; i < functionTitles.length; i++)
        {
            if (name.startsWith(functionTitles[i]))
                return true;
        }

        return false;
    }

    /**
     * True only for a whole line of digits, comma, digits, e.g. "12,5"; "12.5" or "12" give false.
     */
    private boolean isNumberPair(String line)
    {
        return line.matches("^\\d+,\\d+$");
    }

    /**
     * Checks the joined text against the suffixes in AddressRecord.hyphenatedPlaces.
     */
    private boolean endsWithKnownCity(String name)
    {
        for (int i = 0; i < AddressRecord.hyphenatedPlaces.length; i++)
        {
            if (name.endsWith(AddressRecord.hyphenatedPlaces[i]))
                return true;
        }

        return false;
    }

    /**
     * Table layout parser. Cells are read column by column, top to bottom, and each cell's blocks
     * left to right. In a block the first line is a person and the later lines are that person's
     * companies; lines ending in a continuation sign swallow the following lines.
     */
    private void parseTablePage(OCDPage page)
    {
        OCDBlocks blocks;
        OCDTable table;
        OCDTextBlock block;

        for (Object o : page.content().tables())
        {
            table = (OCDTable) o;

            for (int c = 0; c < table.cols(); c++)
            {
                for (int r = 0; r < table.rows(); r++)
                {
                    blocks = table.cellAt(r, c).blocks().sortX(true);

                    Iterator iter = blocks.iterator();

                    while (iter.hasNext())
                    {
                        block = (OCDTextBlock) iter.next();

                        // A one-line block holding "Kapital in " is skipped as a header; other
                        // one-line blocks are reported but still parsed.
                        if (block.size() <= 1 && block.stringValue(true).contains("Kapital in "))
                            continue;
                        else if (block.size() <= 1)
                            this.reportFailure("1 line row", new Exception(""));

                        float blockX = block.bounds().x();

                        for (int i = 0; i < block.size(); i++)
                        {
                            currentLine = block.get(i);
                            String line = currentLine.stringValue().trim();
                            // Repairs an OCR misreading of "VRDel" at the start of a line.
                            line = line.replaceAll("^VRDe(I|1)", "VRDel");

                            if (line.length() == 0)
                                continue;

                            // The state comes only from the line's position in its block, so table
                            // mode carries no state between blocks.
                            if (i == 0)
                                lineState = startState;
                            else
                                lineState = continueState;

                            float lineX = currentLine.first().bounds().x;

                            // there might be just the function part at the line break
                            if (lineState == startState && this.isFunctionTitle(line))
                                lineState = continueState;

                            // Joins following lines while this one ends in "-", "**" or ","; i
                            // moves forward, so the outer loop skips the swallowed lines.
                            while ((line.endsWith("-") || line.endsWith("**") || line.endsWith(",")) && i < block.size() - 1) // in some cases the remainder is after a line break
                            {
                                i++;

                                if (i >= block.size()) continue;

                                String otherLine = block.get(i).stringValue().trim();

                                // replace removes every "**" in the line, not only the trailing
                                // one.
                                if (line.endsWith("**"))
                                    line = line.replace("**", "");
                                else if (line.endsWith("-"))
                                {
                                    // a "-" can also be part of a place name,
                                    // so it is only dropped when the joined text is no known place
                                    int end = otherLine.indexOf(" ");

                                    // part is the next line's first word with trailing digits and
                                    // commas cut, e.g. "Bar12, x" gives "Bar". If "…Foo-Bar" is a
                                    // known place the hyphen stays, otherwise "Foo-" + "Bar"
                                    // becomes "FooBar".
                                    if (end < 0) end = otherLine.length();

                                    while (end > 0 && (Character.isDigit(otherLine.charAt(end - 1)) || otherLine.charAt(end - 1) == ','))
                                        end--;

                                    String part = otherLine.substring(0, end);

                                    if (!this.endsWithKnownCity(line + part))
                                        line = line.substring(0, line.length() - 1).trim();
                                }

                                // Joined with no space, so a comma-ended line needs the next
                                // line's own spacing.
                                line += otherLine;
                            }

                            if (lineState == startState)
                                this.addPerson(line, EntryKind.TABLE);
                            else
                            {
                                // A following number-pair line such as "12,5" is added to the
                                // company line and consumed.
                                if (i < block.size() - 1)
                                {
                                    String otherLine = block.get(i + 1).stringValue().trim();

                                    if (this.isNumberPair(otherLine))
                                    {
                                        line += " " + otherLine;
                                        i++;
                                    }
                                }

                                this.addCompany(line, EntryKind.TABLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Block layout parser: uses the page's blocks when there are any, otherwise the blocks of
     * every table cell, column by column.
     */
    private void parseBlockPage(OCDPage page)
    {
        OCDBlocks blocks = page.content().blocks();

        if (blocks.size() > 0)
            parseColumnBlocks(blocks);
        else
        {
            for (Object o : page.content().tables())
            {
                OCDTable table = (OCDTable) o;

                for (int c = 0; c < table.cols(); c++)
                {
                    for (int r = 0; r < table.rows(); r++)
                    {
                        OCDBlocks cellBlocks = table.cellAt(r, c).blocks().sortX(true);

                        parseColumnBlocks(cellBlocks);
                    }
                }
            }
        }

        pageCount++;
    }

    /**
     * Simpler state machine for block layout: a new person starts only on an outdent with no
     * continuation pending. Company text piles up in pendingLine and is split into companies by
     * flushPendingLine at the next person or at the end of a column.
     */
    private void parseColumnBlocks(OCDBlocks blocks)
    {
        OCDTextBlock block;

        int columnIndex = 0;
        Iterator iter = blocks.iterator();

        while (iter.hasNext())
        {
            block = (OCDTextBlock) iter.next();

            String type = block.classname();

            if (type == null) continue;
            if (type.startsWith("^")) type = type.substring(1);

            if (!type.equals("column"))
            {
                if (type.equals("error"))
                    this.reportException("Invalid column", new Exception("Invalid COLUMN"));

                continue;
            }

            columnCount++;
            float blockX = block.bounds().x();

            for (int i = 0; i < block.size(); i++)
            {
                currentLine = block.get(i);
                String line = currentLine.stringValue().trim();

                if (line.length() == 0)
                    continue;

                float lineX = currentLine.first().bounds().x;
                float delta = currentLine.fontSize() / 2;
                // E.g. font 10 gives a tolerance of 5. lineWrapped and lineContinues are fields,
                // so a continuation also crosses block and page limits.
                boolean currentPersonFinished = (i == 0 || lineX < blockX - delta) && !lineWrapped && !lineContinues;

                blockX = lineX;

                line = line.trim();

                previousLineState = currentPersonFinished ? startState : lineState;

                lineContinues = false;

                // Saved for the next line's person test.
                if (line.endsWith(",") || line.endsWith("-") || line.endsWith("**")) // line continues on next line
                    lineContinues = true;

                if (currentPersonFinished)
                {
                    personCount++;

                    if (pendingLine.length() > 0)
                        this.flushPendingLine();

                    if (line.endsWith(",") || line.endsWith("-") || line.endsWith("**")) // line continues on next line
                    {
                        pendingLine = line.replaceAll("\\*\\*", "");
                        lineState = startState;
                    }
                    else
                    {
                        // Drops a leading comma left over from a split line before the person is
                        // built.
                        if (line.startsWith(","))
                            line = line.substring(1);
                        this.addPerson(line, EntryKind.BLOCK);
                        // Later lines of this person go to the company branch.
                        lineState = continueState;
                    }
                }
                else if (lineState == startState)
                {
                    pendingLine += " " + line;

                    if (!line.endsWith(",") && !line.endsWith("-") && !line.endsWith("**")) // line continues on next line
                    {
                        this.addPerson(pendingLine, EntryKind.BLOCK);
                        lineState = continueState;
                        pendingLine = "";
                    }
                }
                else
                {
                    if (pendingLine.length() > 0)
                    {
                        // A hyphen with no space before it is removed when the next line starts in
                        // lower case (a split word) and kept before an upper-case start, e.g.
                        // "Foo-" + "Bar" gives "Foo-Bar".
                        if (pendingLine.endsWith("-") && !pendingLine.endsWith(" -"))
                        {
                            if (!Character.isUpperCase(line.charAt(0)))
                                pendingLine = pendingLine.substring(0, pendingLine.length() - 1);
                        }
                        else
                            pendingLine += " ";

                        // missing "-" after capital
                        if (pendingLine.matches("^.*\\(\\d(\\.|,)\\d+\\) ?$") && !line.startsWith("-"))
                            pendingLine += "- ";
                    }

                    // E.g. "Foo SA (1.5)" then "Bar AG" becomes "Foo SA (1.5) - Bar AG", which
                    // flushPendingLine splits into two companies.
                    pendingLine += line.replaceAll("\\*\\*", "");
                }

                // The "*nx*" marker means the text goes on in the next line even though it lacks a
                // continuation sign.
                lineWrapped = line.trim().endsWith("*nx*");

                if (lineWrapped)
                {
                    // After the marker is removed, a trailing hyphen with no space before it is
                    // dropped so the word can be joined, and " -" gets a space to keep the split
                    // point.
                    pendingLine = pendingLine.replaceAll("\\*nx\\*", "").trim();

                    if (pendingLine.endsWith("-"))
                    {
                        if (!pendingLine.endsWith(" -"))
                            pendingLine = pendingLine.substring(0, pendingLine.length() - 1);
                        else
                            pendingLine += " ";
                    }
                }
            }

            // flush over column end
            if (lineState == continueState && !lineWrapped)
                this.flushPendingLine();
        }
    }

    /**
     * Collapses runs of whitespace and splits on " -" with an optional space, adding each
     * non-empty piece as a company. E.g. "Foo SA (2.0) - Bar AG (1.0)" gives two companies; an
     * empty pendingLine adds nothing.
     */
    private void flushPendingLine()
    {
        pendingLine = pendingLine.replaceAll("\\s\\s+", " ");

        String[] lines = pendingLine.split(" - ?");

        for (int l = 0; l < lines.length; l++)
        {
            lines[l] = lines[l].trim();

            if (lines[l].length() == 0) continue;

            this.addCompany(lines[l], EntryKind.BLOCK);
        }

        pendingLine = "";
    }

    /**
     * Chain of regex repairs for numbers in parentheses. Each step runs on the output of the step
     * before, so their order matters.
     */
    private final String fixFootnotes(String line)
    {
        // Lines with a "d, dddd"-style group, such as "5, 1234", are returned unchanged.
        if (line.matches("^.*\\d{1,2}\\s*,\\s*\\d{4}.*$"))
            return line;

        // Treats the "1" before a role bracket as a misread closing parenthesis.
        if (line.contains("1["))
            line = line.replace("1[", ") [");

        // Turns a space between number parts into a dot, e.g. "(12 5)" becomes "(12.5)".
        if (line.matches("^(.*\\()(\\d+)\\s+(\\d\\d?\\).*)$"))
            line = line.replaceAll("^(.*\\()(\\d+)(\\s+)(\\d\\d?\\).*)$", "$1$2.$4");

        // Turns a trailing "1" after a number group into ")", e.g. "(2.51 Pr" becomes "(2.5) Pr".
        if (line.matches("^.*\\(.*(\\d|\\.|,| )+1(\\s|[a-z]|[A-Z])*$"))
            line = line.replaceAll("(\\()(([a-z]|[A-z]|\\s)*)((\\.|,|\\d| )+)(1)((\\s|[a-z]|[A-Z])*)", "$1$2$3$4)$7");

        // Joins numbers split by a space inside parentheses, e.g. "(2. 5)" becomes "(2.5)".
        if (line.matches("^.*\\(.*(\\d+(\\.|,)? (\\.|,)?\\d+)\\).*$"))
            line = line.replaceAll("(\\()(([a-z]|[A-Z]|\\s)*)((\\.|,|\\d)+)( )((\\.|,|\\d)+)(\\))", "$1$2$3$4$7$9");

        // Adds the missing dot after a leading zero, e.g. "(05)" becomes "(0.5)"; "$10" here means
        // group 1 followed by "0".
        if (line.matches("^(.*\\()(0)(\\d+\\).*)$"))
            line = line.replaceAll("^(.*\\()(0)(\\d+\\).*)$", "$10.$3");

        // Replaces one comma or semicolon, the last one between the first "(" and the last ")",
        // with a dot, e.g. "(2,5)" becomes "(2.5)".
        line = line.replaceAll("(\\()(.*)(,|;)(.*)(\\))", "$1$2.$4$5");

        // Removes the last dot that follows a "(digits)" group, e.g. "Foo (2.5) Bern." becomes
        // "Foo (2.5) Bern".
        if (line.matches("^(.*\\((\\d|\\.)+\\).*)(\\.)(.*)$"))
            line = line.replaceAll("^(.*\\((\\d|\\.)+\\).*)(\\.)(.*)$", "$1$4");

        return line;
    }

    /**
     * Saves the previous person, builds the new record and checks its names. It may swap the first
     * name for a nameIndex candidate that keeps the sort order, then sets the state so later lines
     * become this person's companies.
     */
    private final void addPerson(String line, int entryKind)
    {
        // Printed when pending text is not contained in the line being added.
        if (pendingLine.length() > 0 && line.indexOf(pendingLine) < 0)
            System.out.println("WARNING " + pendingLine + " >> " + line);

        if (line.matches("^(e|k)\\s*[A-Z].*$"))
            this.reportFailure("Is it a company? " + line, new Exception());

        if (currentPerson != null)
            this.savePerson();

        currentPerson = new AddressRecord(personIndex, year, line, pageNumber, entryKind, validator, currentLine);

        checkPersonMarkers(currentPerson.getLastName());
        checkPersonMarkers(currentPerson.getFirstName());

        checkPersonName(currentPerson.getLastName(), "person - ");
        checkPersonName(currentPerson.getFirstName(), "person - ");

        String thisName = currentPerson.getFirstName();
        String thisSortKey = this.sortKey(thisName);
        String nextName = null;

        // For an unknown first name, candidates whose sort key falls before the previous person's
        // are passed over. E.g. with lastSortKey "muller", a candidate keyed "meier" is skipped;
        // the first one left replaces the name.
        if (!nameIndex.isKnown(thisName))
        {
            nextName = nameIndex.firstCandidate(thisName);

            while (nextName != null && lastSortKey != null && lastSortKey.compareTo(sortKey(nextName)) > 0)
                nextName = nameIndex.nextCandidate(thisName);

            if (nextName != null)
            {
                currentPerson.setFirstName(nextName);
                thisSortKey = this.sortKey(nextName);
            }
        }

        // If the order still breaks, the OCR name is put back, and it is reported only when that
        // also sorts before the previous key.
        if (lastSortKey != null && lastSortKey.compareTo(thisSortKey) > 0)
        {
            currentPerson.setFirstName(thisName);
            thisSortKey = this.sortKey(thisName);

            if (lastSortKey.compareTo(thisSortKey) > 0)
                this.reportFailure("INVALID ORDER person=" + thisSortKey + " >> " + lastSortKey, new Exception());
        }

        // Becomes the reference for the next person even when the order check failed.
        lastSortKey = thisSortKey;

        if (!nameIndex.isKnown(currentPerson.getFirstName())
                && !unindexedNames.contains(currentPerson.getFirstName()))
        {
            unindexedNames.add(currentPerson.getFirstName());
        }

        String nameForCheck = currentPerson.getFirstName() + " " + currentPerson.getLastName();

        // Reports names with a doubled "i", brackets, "=", apostrophe or "!".
        if (nameForCheck.contains("ii")
            || nameForCheck.contains("(")
            || nameForCheck.contains(")")
            || nameForCheck.contains("=")
            || nameForCheck.contains("'")
            || nameForCheck.contains("!")
        )
            this.reportFailure("CHECK DOUBLE stange char person=" + nameForCheck, new Exception());

        personIndex++;
        // Passes the record's own warnings to the validator.
        this.report(currentPerson.warnings);
        lineState = continueState;
        pendingLine = "";
    }

    /**
     * Builds a key for comparing first names in order; null gives "". Outside the first year range
     * the part before the first "-" is used. Inside the second range, "ae", "oe" and "ue" fold to
     * umlauts, so both spellings give the same key. Accents are then stripped and the text
     * lower-cased.
     */
    private final String sortKey(String name)
    {
        if (name == null)
            return "";

        String sortKey;
        int dash = name.indexOf("-");

        // A dash at position 0 (dash <= 0) also keeps the whole name.
        if ((year > 1967 && year < 1979) || dash <= 0)
            sortKey = name;
        else
            sortKey = name.substring(0, dash);

        if (year >= 1943 && year <= 1967)
        {
            sortKey = sortKey.replaceAll("ae", "ä");
            sortKey = sortKey.replaceAll("oe", "ö");
            sortKey = sortKey.replaceAll("ue", "ü");
            sortKey = sortKey.replaceAll("üe", "ü");
            sortKey = sortKey.replaceAll("ß", "ss");
        }

        sortKey = Normalizer.normalize(sortKey, Normalizer.Form.NFD);
        sortKey = diacriticPattern.matcher(sortKey).replaceAll("");
        sortKey = sortKey.toLowerCase();
        // drop name particles such as "de", "von der" or "d'"
        sortKey = sortKey.replaceAll(
                "^((d(a|e|i|o|u)" +
                        "((l| )la)?" +
                        "|ten|vel" +
                        "|((von|van)( de(r|n)?)?))" +
                        "( |-))" +
                        "|(d' ?)"
                , "");

        return sortKey;
    }

    /**
     * Writes currentPerson as one CSV row in the order of AddressRecord.columnNames, using the
     * first 13 slots, and then clears it, so calling it twice in a row needs a new person in
     * between.
     */
    private final void savePerson()
    {
        String[] values = new String[AddressRecord.columnNames.length];

        values[0] = "" + currentPerson.getEntryIndex();
        values[1] = "" + currentPerson.getYear();
        values[2] = currentPerson.getFunctions();
        values[3] = currentPerson.getLastName();
        values[4] = currentPerson.getFirstName();
        values[5] = currentPerson.getAddress();
        values[6] = currentPerson.getAddress2();
        values[7] = currentPerson.getNotes();
        values[8] = currentPerson.getPostcode();
        values[9] = currentPerson.getCity();
        values[10] = currentPerson.getCompanyIds();
        values[11] = currentPerson.getFunctionTitles();
        values[12] = "" + currentPerson.getPageNumber();

        personCsv.addRow(values);
        currentPerson = null;
    }

    /**
     * Builds a company from one line. For column pages it first normalises role codes, closing
     * brackets and capital numbers, then strips the legal-form marker and splits off the role. It
     * merges the record by normalised name and city, links it to currentPerson and runs name,
     * capital and location checks.
     */
    private final void addCompany(String line, int entryKind)
    {
        if (entryKind == EntryKind.COLUMN)
        {
            // Role tails are normalised to one bracket form, e.g. "[P/D)" or " P, D" become
            // "[P/D]", and a final " Dei" becomes " Del".
            if (line.matches("^.*\\s+De(i|I)$")) // OCR error
                line = line.replaceAll("De(i|I)$", "Del");
            else if (line.endsWith("[P/D)") || line.endsWith("[P/D") || line.endsWith("(P/D]") || line.trim().endsWith(" P, D"))
                line = line.replaceAll("(\\[|\\(| )(P(/|, )D)(\\)|\\s)?$", "[$2]");
            else if (line.endsWith("[D)") || line.endsWith("[D") || line.trim().endsWith(" D"))
                line = line.replaceAll("(\\[| )(D)(\\)|\\s)?$", "[$2]");
            else if (line.endsWith("[P)") || line.endsWith("[P") || line.endsWith("(P]") || line.trim().endsWith(" P"))
                line = line.replaceAll("(\\[|\\(| )(P)(\\)|\\]|\\s)?$", "[$2]");

            // close an opened bracket
            if ( !line.endsWith(")") && !line.endsWith("]") && !line.endsWith("P") && !line.endsWith("D")
                    && !line.endsWith("P/D") && !line.endsWith("Pr") && !line.endsWith("Del")
                    && !line.endsWith("Pr, Del") && !line.endsWith("Pr,Del") && !line.endsWith("Pr Del")
                    && !line.endsWith("Vp") && !line.endsWith("S") && !line.endsWith("VR") && !line.endsWith("Vr")
                    )
                line += ")";

            // normalise the numbers in brackets, e.g. (T 36 24 to (T 36.24)
            line = line.replaceAll("(.*) \\(? *(\\d+)(,|`| )(\\d+)\\)?", "$1 \\($2\\.$4\\)");
            // Collapses repeated "(" with optional spaces, e.g. "( (2.5)" becomes "(2.5)".
            line = line.replaceAll("(\\( ?)+", "\\(");
        }

        String profession = "-";

        // legal structure
        if (line.matches("^(e|k).*$"))
        {
            if (line.matches("^e.*$")) profession = "individual";
            else if (line.matches("^k.*$")) profession = "joint";

            line = line.substring(1).trim();
        }

        // function and function title
        String[] functions = this.splitFunctionTitle(line);

        String thisCompany = functions[0];
        String functionTitle = functions[1];

        CompanyRecord thisRecord = new CompanyRecord(companyIndex, year, thisCompany,
                pageNumber, entryKind, validator, currentLine);

        // The company is always linked to the person built most recently.
        thisRecord.addPersons("" + currentPerson.getEntryIndex());
        thisRecord.addLegalForm(profession);
        thisRecord.setRole(functionTitle);

        // E.g. name "Foo-Bar S.A." in "Genève" gives the key "foobarsa_geneve", so spelling and
        // accent variants of the same company merge.
        String key = thisRecord.getName() + "_" + thisRecord.getCity();

        key = Normalizer.normalize(key, Normalizer.Form.NFD);
        key = key.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        key = key.replaceAll("\\.|\\s|\\{punct}|'|-", "");
        key = key.toLowerCase();

        // A duplicate adds its persons, legal forms, roles and pages to the stored record, and the
        // person is linked to the stored id; companyIndex is not advanced.
        if (companies.containsKey(key))
        {
            CompanyRecord oldRecord = companies.get(key);

            oldRecord.addPersons(thisRecord.getPersons());
            oldRecord.addLegalForm(thisRecord.getLegalForms());
            oldRecord.setRole(thisRecord.getRoles());
            oldRecord.addPages(thisRecord.getPages());

            currentPerson.addCompanyId(oldRecord.getId());
        }
        else
        {
            companies.put(key, thisRecord);
            currentPerson.addCompanyId(companyIndex);
            companyIndex++;
        }

        // Roles are stored on the person too, in the order its companies were added.
        currentPerson.addFunctionTitle(functionTitle);

        String companyName = thisRecord.getName();

        this.checkCompanyName(companyName);

        if (companyName.startsWith("!") || companyName.startsWith("*"))
            this.reportException("general error", new Exception("strange name " + companyName));

        // leading symbols
        if (companyName.matches("^(!|'|\\(|\\)|<|\\*|-|0|,|\"|\\.).*$"))
            this.reportException("general error", new Exception("strange symbol " + companyName));

        // empty name
        if (companyName.trim().length() == 0)
            this.reportException("general error", new Exception("empty name " + companyName));

        // opening address mark but not closing one
        if (companyName.contains("«") && !companyName.contains("»") && !companyName.contains(" --"))
            this.reportException("general error", new Exception("wrong structure " + companyName));

        // mark was assigned to company
        if (companyName.startsWith("oRi") || companyName.startsWith("c/o"))
            this.reportException("general error", new Exception("wrong structure " + companyName));

        // entry index in company
        if (companyName.matches("^[0-9]{4}\\s+.*$"))
            this.reportException("general error", new Exception("broken entry name " + currentPerson.getFirstName() + " " + companyName));

        String address = thisRecord.getCity();
        if (address.contains("(\\D"))
            this.reportException("general error", new Exception("wrong city " + companyName));

        // A capital that is not only digits and dots is checked. With no digit and no city it is
        // moved to the city, e.g. capital "Foo" with empty city becomes city "Foo"; otherwise a
        // digit in it is only reported.
        String capital = thisRecord.getCapital();

        // capital that is not only digits and dots
        if (!capital.matches("^(\\.|\\d)+$") && capital.length() > 0)
        {
            // no digit and no address yet
            if (!capital.matches("^.*\\d.*$") && address.length() == 0)
            {
                thisRecord.setCity(capital);
                thisRecord.setCapital("", validator, currentLine);

                this.reportException("general error", new Exception("move capital " + companyName + " >>> " + capital));
            }
            else if (capital.matches("^.*\\d.*$"))
                this.reportException("general error", new Exception("strange capital " + companyName + " >>> " + capital));
        }

        checkCompanyLocation(thisRecord.getCity());

        this.report(thisRecord.warnings);
        // Later tail lines in parseColumnPage change this record through currentCompany.
        currentCompany = thisRecord;
        pendingLine = "";
    }

    /**
     * Reports null names, names under 3 characters (a single capital plus dot such as "A."
     * passes), names with digits or the listed symbols, names starting with "-" or ".", and names
     * that parse as an integer.
     */
    private void checkPersonName(String name, String operation)
    {
        if (name == null)
        {
            this.reportFailure("wrong person", new Exception("null  name >> " + name));
            return;
        }

        if (name.trim().length() < 3 && !name.trim().matches("[A-Z]\\.") || name.trim().matches("^.*(\\+|>|\\$|%|\\(|\\[|[0-9]|=|;|:|•).*$") || name.trim().startsWith("-") || name.trim().startsWith("."))
            this.reportFailure(operation + " empty or short name", new Exception("empty or short name >> " + name));

        try
        {
            Integer.parseInt(name);
            this.reportFailure(operation + "numerical", new Exception("numerical >> " + name));
        }
        catch (Exception e)
        {
            // not numerical, as expected
        }
    }

    /**
     * Reports person names that contain company-form markers such as "AG", "S.A." or "Ltd",
     * matched with case.
     */
    private void checkPersonMarkers(String name)
    {
        if (name == null)
        {
            this.reportFailure("wrong person", new Exception("null  name >> " + name));
            return;
        }

        if (name.matches("^.*(A\\.?G\\.?|S\\.?A\\.?|Ltd|Holding|succursale).*$"))
            this.reportFailure("wrong person", new Exception("empty or short name >> " + name));
    }

    /**
     * Reports company names that begin with one of the listed symbols, or that open a "(" without
     * closing it.
     */
    private void checkCompanyName(String name)
    {
        if (name.matches("^(\\?|3\\.|•|'|_|‘|§).*$")
                || (name.contains("(") && !name.contains(")") && !name.matches("^.*\\((\\w|ü|è|\\.| )+\\).*"))
                )
            this.reportFailure("wrong company", new Exception("empty or short name >> " + name));
    }

    /**
     * Reports cities that start with the listed symbols or forms, or that contain "ç" or "("
     * followed by a digit; null is ignored.
     */
    private void checkCompanyLocation(String line)
    {
        if (line != null && line.matches("^(\"|§|'|A\\..G\\.|S\\.A\\.|euch|`|\\.|‘|_|\\*|.*(ç|(\\(\\d))).*$"))
            this.reportFailure("strange location for company", new Exception("strange location >> " + line));
    }

    /**
     * Returns {name, role}. A role is known from a trailing bracket code or a leading title, e.g.
     * "Foo SA (2.5) [Pr, Del]" gives {"Foo SA (2.5)", "president/administrator"}. Lines matching
     * no rule give {line, "-"}. Because the first match wins, "Dir. Foo SA" falls under
     * president/administrator even though the president rule also lists "Dir", and the "VR…"
     * combinations are caught before the plain "VR" rule.
     */
    private String[] splitFunctionTitle(String line)
    {
        String[] result = new String[2];

        // The rules are tested in order and the first match sets the role. Each branch removes
        // the trailing role code and then the leading title from the line.
        if (line.matches("^.*\\[?Pr?(/|,)\\s*D(el?)\\]?$")
                || line.matches("^((Pr((e|é)s)?A(m|d)m)|(DélAdm|DelAdm|AdmDel|AdmPr|VRPrDel|DirA(d|m)m)|((Del\\. u\\. )?Dir\\.?)|(VRPr)|(PrVR)|(PrDélAdm)|(PrAdmDél)|(AdmDir)|(Gen(eral)Dir)|(VRDirDelSek)|(U\\. h\\.)|(Geschf\\.)|(Gesch\\.-F\\.)|(Geschäftsf\\.)|(Geschäftsführer)) .*$"))
        {
            result[1] = "president/administrator";
            result[0] = line.replaceAll("\\[?Pr?(/|,)\\s*D(el?)\\]?", "").trim();
            result[0] = result[0].replaceAll("^((Pr((e|é)s)?A(m|d)m)|(DélAdm|DelAdm|AdmDel|AdmPr|VRPrDel|DirA(d|m)m)|((Del\\. u\\. )?Dir\\.?)|(VRPr)|(PrVR)|(PrDélAdm)|(PrAdmDél)|(AdmDir)|(Gen(eral)Dir)|(VRDirDelSek)|(U\\. h\\.)|(Geschf\\.)|(Gesch\\.-F\\.)|(Geschäftsf\\.)|(Geschäftsführer)) ", "").trim();
        }
        else if (line.matches("^.*\\[?Pr?\\]?$")
                || line.matches("^((Pr((é|e)s)?)|(Dir\\.?( Adj)?)|(DirPr)) .*$"))
        {
            result[1] = "president";
            result[0] = line.replaceAll("\\[?Pr?\\]?$", "").trim();
            result[0] = result[0].replaceAll("^((Pr((é|e)s)?\\.?)|(Dir\\.?( Adj)?)|(DirPr)) ", "").trim();
        }
        else if (line.matches("^.*\\[?D(el)?\\]?$")
                || line.matches("^((Verw\\.-Rat)|(A(d|m)?m(in)?\\.?)|(VRD(el|ir))|(Del(Amm)?)|(AdmDél)|(VR u\\. Dir\\.)) .*$"))
        {
            result[1] = "administrator";
            result[0] = line.replaceAll("\\[?D(el)?\\]?$", "").trim();
            result[0] = result[0].replaceAll("^((Verw\\.-Rat)|(A(d|m)?m(in)?\\.?)|(VRD(el|ir))|(Del(Amm)?)|(AdmDél)|(VR u\\. Dir\\.)) ", "").trim();
        }
        else if (line.matches("^.*\\[?V(R|r)\\]?,?\\[?Vp\\]?$")
                || line.matches("^(((Del\\. )?VRVPr)|(VPr(Dél)?A(d|m)m)|(VrPAdm)) .*$"))
        {
            result[1] = "vice-president/single administrator";
            result[0] = line.replaceAll("\\[?V(R|r)\\]?\\[?Vp\\]?$", "").trim();
            result[0] = result[0].replaceAll("^(((Del\\. )?VRVPr)|(VPr(Dél)?A(d|m)m)|(VrPAdm)) ", "").trim();
        }
        else if (line.matches("^.*\\[?Vp\\]?$")
                || line.matches("^((VPr)|(Vize.Dir)) .*$"))
        {
            result[1] = "vice-president";
            result[0] = line.replaceAll("\\[?Vp\\]?$", "").trim();
            result[0] = result[0].replaceAll("^((VPr)|(Vize.Dir)) ", "").trim();
        }
        else if (line.matches("^.*\\[?S\\]?$")
                || line.matches("^((Se(c|k)r\\.)|(Sécr\\.)) .*$"))
        {
            result[1] = "secretary";
            result[0] = line.replaceAll("\\[?S\\]?$", "").trim();
            result[0] = result[0].replaceAll("^((Se(c|k)r\\.)|(Sécr\\.)) ", "").trim();
        }
        else if (line.matches("^((SecAdm)|(Seg\\.?Amm)|(Sec|VRSek|SekVR|Sekr|Caiss(ier)?Adm|VRKas|VRS(e)?kr|AdmSéc|SécAdm|AmmSeg)) .*$"))
        {
            result[1] = "secretary/administrator";
            result[0] = line.replaceAll("^((SecAdm)|(Seg\\.?Amm)|(Sec|VRSek|SekVR|Sekr|Caiss(ier)?Adm|VRKas|VRS(e)kr|AdmSéc|SécAdm|AmmSeg)) ", "").trim();
        }
        else if (line.matches("^.*\\[?V(R|r)\\]?,?$")
                || line.matches("^VR.*$"))
        {
            result[1] = "single administrator";
            result[0] = line.replaceAll("\\[?V(R|r)\\]?$", "").trim();
            result[0] = result[0].replaceAll("^VR", "").trim();
        }
        else if (line.matches("^Akt\\.?.*$"))
        {
            result[1] = "stock";
            result[0] = line.replaceAll("^Akt\\.", "").trim();
        }
        else if (line.matches("^Techn\\. Dir.*$"))
        {
            result[1] = "technical director";
            result[0] = line.replaceAll("^Techn\\. Dir", "").trim();
        }
        else if (line.matches("^Inhaber der.*$"))
        {
            result[1] = "owner";
            result[0] = line.replaceAll("^Inhaber der", "").trim();
        }
        else if (line.matches("^((AufsR)|(ConsGén\\.)|((Mitgl\\. )?GenDir)|(Verw\\.-Ausschuss)|(Koll\\.-Ges\\.)|(Mitgl\\. Gen\\.-Dir\\.)) .*$"))
        {
            result[1] = "board member";
            result[0] = line.replaceAll("^((AufsR)|(ConsGén\\.)|((Mitgl\\. )?GenDir)|(Verw\\.-Ausschuss)|(Koll\\.-Ges\\.)|(Mitgl\\. Gen\\.-Dir\\.)) ", "").trim();
        }
        else
        {
            result[1] = "-";
            result[0] = line;
        }

        return result;
    }

    /**
     * Writes each merged company as one CSV row, ordered by company name rather than by key.
     * Arrays.sort is stable for objects, so companies with equal names keep the HashMap's order. A
     * company with no linked persons is reported but still written.
     */
    private final void writeCompanies()
    {
        Object[] companyKeys = companies.keySet().toArray(new String[0]);

        Arrays.sort(companyKeys, (c1, c2) ->
        {
            CompanyRecord first = companies.get(c1);
            CompanyRecord second = companies.get(c2);

            return first.getName().compareTo(second.getName());
        });

        for (Object companyKey1 : companyKeys)
        {
            String companyKey = (String) companyKey1;
            CompanyRecord company = companies.get(companyKey);

            String[] values = new String[CompanyRecord.columnNames.length];

            values[0] = "" + company.getId();
            values[1] = "" + company.getYear();
            values[2] = company.getName();
            values[3] = company.getRole();
            values[4] = company.getCity();
            values[5] = company.getPersons();
            values[6] = company.getCapital();
            values[7] = company.getRoles();
            values[8] = company.getLegalForms();
            values[9] = company.getPages();

            if (values[5].trim().length() == 0)
                this.reportFailure("no companies " + company.getName(), new Exception(""));

            companyCsv.addRow(values);
        }
    }

    // x position of the text following the leading "e"/"k" marker
    private float findEntryX()
    {
        // The flag is used up here, so it applies to one line only.
        if (joinedPrefix)
        {
            joinedPrefix = false;
            return currentLine.first().x();
        }

        // The first pass looks through the text items for the first character that may be a
        // marker, including its misread forms. textIndex starts at -1 because it is incremented
        // before use.
        OCDText[] texts = currentLine.texts();
        int textIndex = -1;
        int charIndex = 0;
        char c = ' ';

        try
        {
            search:
            while (textIndex < texts.length && (c != 'e' && c != 'k' && c != 'é' && c != 'è' && c != 'x' && c != '@' && c != 'I' && c != 'h'))
            {
                charIndex = 0;
                textIndex++;
                OCDText text = texts[textIndex];

                for (; charIndex < text.length(); charIndex++)
                {
                    c = text.charAt(charIndex);

                    if (c == 'e' || c == 'k' || c == 'é' || c == 'è' || c == 'x' || c == '@' || c == 'I' || c == 'h')
                        break search;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception here, such as running past the last text item when no marker character
            // exists, prints the line and ends the whole program via System.exit(0).
            System.out.println(this.joinedPrefix + " " + currentLine.string(true));
            e.printStackTrace();
            System.out.println("KILL");
            System.exit(0);
        }

        // The second pass skips the marker, spaces, '<', '.', ':' and the other marker characters,
        // and returns the x of the first other character. An 'I' is skipped only while skippedI is
        // false, and skippedI becomes true after the first skipped character. E.g. "e  Foo"
        // returns the x of "F".
        boolean skippedI = false;

        for (; textIndex < texts.length && (c == 'e' || c == 'k' || c == 'é' || c == 'è' || c == 'x' || c == ' ' || c == '@' || (c == 'I' && !skippedI) || c == 'h' || c == '<' || c == '.' || c == ':'); textIndex++)
        {
            OCDText text = texts[textIndex];

            while (charIndex < text.length())
            {
                c = text.charAt(charIndex);

                if (c != 'e' && c != 'k'
                        && c != ' '
                        && c != 'é' && c != 'è' && c != 'x' && c != '@'
                        && (c != 'I' || skippedI)
                        && c != 'h'
                        && c != '<'
                        && c != '.'
                        && c != ':')
                    return text.coordAt(charIndex).x;

                charIndex++;
                skippedI = true;
            }

            // Each following text item is read from its first character; the loop goes on only
            // while the last character seen is still skippable.
            charIndex = 0;
        }

        // When no entry text follows the marker, the case is reported and the x of the line's
        // first text item is used.
        this.reportFailure("index not found for: " + currentLine.stringValue(), new Exception());
        return currentLine.first().x();
    }

    /**
     * Takes the directory from the first argument or from defaultInputDir. It lists its ".ocd"
     * files and parses each one not excluded by skipFileMarkers, passing a counter that counts
     * skipped files too.
     */
    public static void main(String args[])
    {
        String input = (args == null || args.length == 0) ? defaultInputDir : args[0];

        FileRef dir = FileRef.fromPath(input);
        ExtensionFilter files = dir.listFiles("", new String[]{".ocd"});

        Iterator iter = files.iterator();
        FileRef file;

        int i = 0;
        boolean good;

        while (iter.hasNext())
        {
            i++;
            good = true;

            file = (FileRef) iter.next();

            for (int j = 0; j < skipFileMarkers.length; j++)
            {
                if (file.matchesAny(new String[]{skipFileMarkers[j]}))
                {
                    good = false;
                    break;
                }
            }

            if (!good) continue;

            System.out.println("processing " + file.getPath());

            // The constructor does the full conversion and writes its files; the object itself is
            // not kept.
            new DirectoryParser(file, i);
        }
    }
}
