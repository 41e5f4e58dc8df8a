/*
 * Splits scanned OCD volumes into PDF page-range files, each with a matching XML metadata file, in
 * a collection folder two levels above each source file. Each constructor call handles one file
 * and skips it when the year in its name is before 1962. Otherwise the variant and name choose a
 * strategy: table-index search, dated-issue lookup, or first-page inspection. Each strategy finds
 * page ranges and calls renderPdf and then writeXml for every range. The static counters
 * sequenceNumber, pageCounter and volumeNumber carry numbering from one file to the next, so the
 * order in which files are loaded shapes the metadata. writeXml also collects one summary line per
 * range, and main writes these lines out at the end.
 */
package unnamed;

import java.io.PrintWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import garrovel.common.Level2;
import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.TextUtil;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.Tokens;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.lists.OCDBlocks;
import garrovel.projects.fedlex.akoma.AkomaDates;

/**
 * Converts Fedlex OCD files into individual PDF files with XML metadata,
 * all into a single output directory.
 */
public class FedlexIndexer {

    /**
     * Counts processByYear calls; the 1st, 101st, 201st and so on start a new line of progress
     * dots.
     */
    private static int printCount = 0;
    /**
     * When false, renderPdf writes no PDFs, but the XML metadata is still produced.
     */
    private static boolean renderPdfs = true;
    /**
     * Chooses in main between writing reportLines to a UTF-8 text file and printing them to
     * standard output.
     */
    private static boolean writeReport = true;
    public static int lowDpi = 300;
    public static int highDpi = 600;

    /**
     * The folder name appended to the grandparent of each source file to form outputDir.
     */
    private static String collectionCode = "PON";

    private static final int INDEX_DE = 0;
    private static final int INDEX_FR = 1;

    /**
     * Holds one summary line for each XML file that writeXml completes; main writes them out.
     */
    private static ArrayList<String> reportLines = new ArrayList<String>();

    private static Pattern yearPattern = Pattern.compile("[1-2][8-9][0-9][0-9]");

    private FileRef file;
    private String language;
    private int variant;
    private OCDDocument document;

    /**
     * Static and shared across files. processSplitVolumes sets it to 1 when a "_01" file's table
     * of contents is found, and raises it after each "Band" bundle.
     */
    private static int volumeNumber = 1;
    /**
     * Recomputed by every constructor, so main's report path uses the folder of the last file
     * processed.
     */
    private static String outputDir;
    /**
     * Written into each XML as its volume number. It rises by one after each processed file and
     * between the bundles of one file. processTableIndex resets it to 0, and loadPath resets it to
     * 1 for each directory.
     */
    private static int sequenceNumber;
    /**
     * Running page offset used by processSimpleVolume for XML page numbers. The split-volume paths
     * reset it to 1, and the other paths add the document's page count to it.
     */
    private static int pageCounter;
    /**
     * Options shared by every Distiller; main sets them before any file is loaded.
     */
    private static PdfOptions settings = new PdfOptions();

    //=====================================================================
    //-- Constructor ------------------------------------------------------
    //=====================================================================

    public FedlexIndexer(String source, String language, int variant)
            throws Exception {
        this.file = new FileRef(source);
        this.language = language;
        this.variant = variant;
        // The grandparent directory plus the collection folder: for a source file in data/RO/,
        // output goes to data/PON/.
        outputDir = file.getParentFile().getParent() + "/" + collectionCode + "/";
        FileRef outDir = new FileRef(outputDir);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }

        // skip volumes before 1962
        int year = Integer.parseInt(file.getName().split("_")[1]);
        if (year < 1962) {
            // Returning here leaves the document unopened and sequenceNumber unchanged, so skipped
            // files use no number.
            return;
        }

        this.document = new OCDDocument(file);

        // Variant 1 (RO_, AS_ and RU_ prefixes) sends names containing "_00" to the table-index
        // search and all other names to the dated-issue path. Variant 0 goes through first-page
        // inspection.
        if (variant == 1) {
            if (this.file.getName().contains("_00")) {
                processTableIndex();
            } else {
                processByYear();
            }
        } else {
            processSimpleVolume();
        }

        // Counted once per processed file, on top of any increments made inside the chosen
        // strategy.
        sequenceNumber++;
        document.close();
    }

    //=====================================================================
    //-- Process OCD files by their first page ----------------------------
    //=====================================================================

    private void processSimpleVolume() throws Exception {
        // scan first page and collect useful data
        OCDPage page = document.getPage(1);
        // The page is loaded for the scan and released with freeFromMemory once the scan is done.
        page.ensureInMemory();
        // Blocks are visited in Y order, so for chapter numbers and dates the first matching line
        // found in that order wins.
        OCDBlocks blocks = page.content().blocks().sortY(true);

        String chapterNumber = "";
        String date = "";
        String chronoLine = "";
        String chapterText = "";

        for (OCDTextBlock block : blocks) {
            for (OCDTextLine line : block) {
                // The class name is cleaned and one leading "^" is stripped, so "^rs-date" and
                // "rs-date" match alike; the switch then compares in lower case.
                String classname = TextUtil.clean(block.classname());
                if (classname.startsWith("^")) {
                    classname = classname.substring(1);
                }
                String text = line.uniString();

                switch (classname.toLowerCase()) {
                    case "rs-chapter-number":
                        // Only the first chapter-number line and the first date line are kept.
                        if (chapterNumber.length() == 0) {
                            chapterNumber = text;
                        }
                        break;
                    case "rs-date":
                        if (date.length() == 0) {
                            date = text;
                        }
                        break;
                    case "rs-chapter":
                        // Chapter lines starting with "chrono" or "indice crono" mark a
                        // chronological index. All other chapter lines are joined with single
                        // spaces, so "Titre" and "premier" give "Titre premier".
                        if (text.toLowerCase().startsWith("chrono") ||
                                text.toLowerCase().startsWith("indice crono")) {
                            chronoLine = text;
                        } else {
                            if (chapterText.length() > 0 && !chapterText.endsWith(" ")) {
                                chapterText += " ";
                            }
                            chapterText += text;
                        }
                        break;
                }
            }
        }
        page.freeFromMemory();

        // a date or chronological index means the file is processed as split volumes
        if (date.length() > 0 || chronoLine.length() > 0) {
            pageCounter = 1;
            processSplitVolumes();
            return;
        }

        // The base name is everything before the first dot of the file name.
        String fileName = Tokens.split(file.getName(), "\\.").tokenAt(0).toString();
        renderPdf(fileName, 1, document.nbOfPages());
        // XML page numbers continue the running count across files. With pageCounter at 121 and a
        // 40-page file, the range is 121-160, and the next file starts at 161.
        int firstPage = pageCounter;
        int lastPage = firstPage + document.nbOfPages() - 1;
        writeXml(
                fileName,
                new BundleMetadata(chapterNumber, chapterText, "1947"),
                firstPage,
                lastPage);
        pageCounter += document.nbOfPages();
    }

    //=====================================================================
    //-- Process OCD files split into volumes or sections -----------------
    //=====================================================================

    private void processSplitVolumes() throws Exception {
        // Three cases by name: "_01" files split at their table of contents, "_53" files split
        // into sections by year headings, and any other file becomes one whole volume.
        if (file.getName().contains("_01")) {
            // locate table of contents page
            int tocIndex = -1;
            tocSearch:
            for (int i = 1; i <= document.nbOfPages(); i++) {
                OCDPage page = document.getPage(i);
                page.ensureInMemory();
                OCDBlocks blocks = page.content().blocks().sortY(true);

                for (OCDTextBlock block : blocks) {
                    for (OCDTextLine line : block) {
                        String classname = TextUtil.clean(block.classname());
                        if (classname.startsWith("^")) {
                            classname = classname.substring(1);
                        }
                        String text = line.uniString().toLowerCase();

                        switch (classname.toLowerCase()) {
                            case "rs-chapter":
                                if (tocIndex == -1 && text.toLowerCase().contains("table des matières") ||
                                        text.toLowerCase().contains("inhaltsverzeichnis") ||
                                        text.toLowerCase().contains("indice del volume")) {
                                    tocIndex = i;
                                    volumeNumber = 1;
                                    // The page is freed here because the break skips the free at
                                    // the end of the page loop.
                                    page.freeFromMemory();
                                    break tocSearch;
                                }
                                break;
                        }
                    }
                }
                page.freeFromMemory();
            }

            // The exception reaches the loader's catch, and nothing is written for this file.
            if (tocIndex == -1) {
                throw new Exception("unable to find table of contents index");
            }

            // The code and year are the first two underscore tokens, so "RS_1947_01.ocd" gives
            // "RS" and "1947".
            Tokens tokens = Tokens.split(file.getName(), "_");
            String code = tokens.tokenAt(0).toString();
            String year = tokens.tokenAt(1).toString();

            // render the pages before the table of contents
            renderPdf(code + "_" + year + "_01_00",
                    1,
                    tocIndex - 1);
            writeXml(
                    code + "_" + year + "_01_00",
                    new BundleMetadata("Vorwort", "", year),
                    1,
                    tocIndex - 1);
            // Raised between the two bundles, so they carry consecutive sequence numbers.
            sequenceNumber++;

            // render the pages from the table of contents on
            renderPdf(code + "_" + year + "_01_01",
                    tocIndex,
                    document.nbOfPages());
            writeXml(
                    code + "_" + year + "_01_01",
                    new BundleMetadata("Band " + volumeNumber, "", year),
                    tocIndex,
                    document.nbOfPages());
            volumeNumber++;
            // Numbering restarts at 1 for the next file, and volumeNumber is now 2.
            pageCounter = 1;
            return;
        } else if (file.getName().contains("_53")) {
            // scan through pages and locate year index pages
            Pattern yearPattern = Pattern.compile("^\\s*\\d{4}$\\s*");
            DocumentList<Section> sections = new DocumentList<Section>();
            Section currentSection = null;

            int lastYear = -1;
            for (int i = 1; i <= document.nbOfPages(); i++) {
                OCDPage page = document.getPage(i);
                page.ensureInMemory();
                OCDBlocks blocks = page.content().blocks().sortY(true);

                for (OCDTextBlock block : blocks) {
                    for (OCDTextLine line : block) {
                        String text = line.uniString().toLowerCase();
                        if (yearPattern.matcher(text.trim()).find()) {
                            int year = Integer.parseInt(text.trim());

                            // Once a year has been seen, later headings are ignored unless they
                            // fall between lastYear and lastYear+3: after 1950, a 1952 heading is
                            // taken, but 1949 and 1955 are skipped.
                            if (lastYear != -1) {
                                if (lastYear > year || lastYear + 3 < year) {
                                    continue;
                                }
                            }

                            // A new section opens on the first heading, or on a new round decade
                            // more than 9 years past the section's first year. A section that
                            // starts at 1948 keeps 1950 but opens a new section at 1960.
                            if (currentSection == null ||
                                    (lastYear != year && year / 10 * 10 == year && year > currentSection.firstNumber + 9)) {
                                currentSection = new Section(this);
                                sections.add(currentSection);
                                currentSection.lastPage = i;
                                currentSection.firstPage = i;
                                currentSection.lastNumber = year;
                                currentSection.firstNumber = year;
                            } else {
                                // Otherwise the current section is extended to this year and page.
                                currentSection.lastNumber = year;
                                currentSection.lastPage = i;
                            }
                            lastYear = year;
                        }
                    }
                }
                page.freeFromMemory();
            }
            // The first section is stretched back to page 1 and the last one to the final page, so
            // the sections cover the whole document. With no heading found, the list is empty, get
            // throws, and the loader logs the file.
            sections.get(0).firstPage = 1;
            Section final_ = sections.get(sections.size() - 1);
            final_.lastPage = document.nbOfPages();
            final_.lastNumber = 1947;

            // render all chronological sections
            Tokens tokens = Tokens.split(file.getName(), "\\.");
            // Bundles are named from the text before the first dot plus "_1", "_2" and so on.
            String code = tokens.tokenAt(0).toString() + "_";
            // This local counter hides the static volumeNumber, so these bundles leave the static
            // field unchanged.
            int volumeNumber = 1;
            for (Section section : sections) {
                // Raised before each section, so even the first section gets one more than the
                // value on entry.
                sequenceNumber++;
                renderPdf(code + volumeNumber, section.firstPage, section.lastPage);
                writeXml(
                        code + volumeNumber,
                        new BundleMetadata(section.firstNumber + "-" + section.lastNumber, "", "1947"),
                        section.firstPage,
                        section.lastPage);
                volumeNumber++;
            }
            // This branch advances pageCounter by the page count, while the other two branches
            // reset it to 1.
            pageCounter += document.nbOfPages();
        } else {
            // render the whole document as one volume
            String name = Tokens.split(file.getName(), "\\.").tokenAt(0).toString();
            // The whole document becomes one bundle labelled with the current volumeNumber, which
            // then moves on for the next file.
            renderPdf(name, 1, document.nbOfPages());
            writeXml(
                    name,
                    new BundleMetadata("Band " + volumeNumber, "", "1947"),
                    1,
                    document.nbOfPages());
            volumeNumber++;
            pageCounter = 1;
        }
    }

    //=====================================================================
    //-- Process dated OCD files ------------------------------------------
    //=====================================================================

    private void processByYear() throws ParseException {
        // Progress output: one dot per file, with a new line before every hundredth dot.
        if (printCount++ % 100 == 0) {
            System.out.println();
        }
        System.out.print(".");

        // The date is normalized from the file name, and the year is derived from that date by
        // dropping its suffix.
        String simpleDate = LawDateIndex.normalizeDate(file.getName());
        String year = AkomaDates.dropDateSuffix(simpleDate);

        // A year missing from the file name is only logged; processing continues with the derived
        // year.
        if (!file.getName().contains(year)) {
            Log.info(this, ".writeOCF - non matching years: " + year + " > " + file.getName() + "\n");
        }

        String name = Tokens.split(file.getName(), "\\.").tokenAt(0).toString();
        renderPdf(name, 1, document.nbOfPages());

        // The issue is the text after the last underscore, so "RO_1970_05" gives "05", which
        // parses to 5; names containing "28_29" use "28".
        String doc = name.contains("28_29") ? "28" : name.substring(name.lastIndexOf("_") + 1).trim();
        int issueNr = Integer.parseInt(doc);
        int yearNr = Integer.parseInt(year);
        int langIndex = LawDateIndex.parseLanguage(language);

        // Unlike the other strategies, the XML page range comes from the LawDateIndex lookup by
        // language, year and issue rather than from pageCounter, though pageCounter still advances
        // afterwards.
        int firstPage = LawDateIndex.articleNumber(langIndex, yearNr, issueNr);
        int lastPage = LawDateIndex.articleEnd(langIndex, yearNr, issueNr);

        writeXml(
                name,
                new VolumeCitation(simpleDate, doc),
                firstPage,
                lastPage);
        pageCounter += document.nbOfPages();
    }

    //=====================================================================
    //-- Process OCD files that contain table indexes ---------------------
    //=====================================================================

    private void processTableIndex() throws Exception {
        // locate individual tables
        int alphaIndex = -1;
        int systematicIndex = -1;
        // Scans "title-table" lines. The first line naming an alphabetic or keyword index sets
        // alphaIndex, and "sistema" is excluded so that "indice sistematico" is not taken as
        // alphabetic. A line with "syst" or "sistema" sets systematicIndex and ends the scan once
        // alphaIndex is known.
        tableSearch:
        for (int i = 1; i <= document.nbOfPages(); i++) {
            OCDPage page = document.getPage(i);
            page.ensureInMemory();
            OCDBlocks blocks = page.content().blocks().sortY(true);

            for (OCDTextBlock block : blocks) {
                for (OCDTextLine line : block) {
                    String classname = TextUtil.clean(block.classname());
                    if (classname.startsWith("^")) {
                        classname = classname.substring(1);
                    }
                    String text = line.uniString().toString().toLowerCase();

                    switch (classname.toLowerCase()) {
                        case "title-table":
                            if (alphaIndex == -1 &&
                                    (text.contains("alpha") || text.contains("sachreg") ||
                                            text.contains("stichwort") || text.contains("indice")) &&
                                    !text.contains("sistema")) {
                                alphaIndex = i;
                            } else if (text.contains("syst") || text.contains("sistema")) {
                                systematicIndex = i;
                                page.freeFromMemory();
                                if (alphaIndex != -1) {
                                    break tableSearch;
                                }
                            } else {
                                // Other titles seen before the alphabetic table are only logged at
                                // debug level.
                                if (alphaIndex == -1) {
                                    Log.debug(this, "unknown table type '" + text + "'");
                                }
                            }
                            break;
                    }
                }
            }
            page.freeFromMemory();
        }

        // Both tables must be found; otherwise the exception reaches the loader and nothing is
        // written.
        if (alphaIndex == -1) {
            throw new Exception("unable to find alphabetic table index");
        } else if (systematicIndex == -1) {
            throw new Exception("unable to find systematic table index");
        }

        Tokens tokens = Tokens.split(file.getName(), "_");
        String code = tokens.tokenAt(0).toString();
        String year = tokens.tokenAt(1).toString();
        // Restarted at 0, so the three bundles get 0, 1 and 2, and the constructor then moves it
        // to 3.
        sequenceNumber = 0;

        // With the alphabetic table on page 5, the systematic table on page 40 and 60 pages in
        // all, "_AH" covers 1-4, "_SR" covers 5-39 and "_SV" covers 40-60, with citation kinds 0,
        // 1 and 2.
        renderPdf(code + "_" + year + "_AH", 1, alphaIndex - 1);
        writeXml(
                code + "_" + year + "_AH",
                new YearRangeCitation(0, year),
                1,
                alphaIndex - 1);
        sequenceNumber++;

        renderPdf(code + "_" + year + "_SR", alphaIndex, systematicIndex - 1);
        writeXml(
                code + "_" + year + "_SR",
                new YearRangeCitation(1, year),
                alphaIndex,
                systematicIndex - 1);
        sequenceNumber++;

        renderPdf(code + "_" + year + "_SV", systematicIndex, document.nbOfPages());
        writeXml(
                code + "_" + year + "_SV",
                new YearRangeCitation(2, year),
                systematicIndex,
                document.nbOfPages());
    }

    //=====================================================================
    //-- Utility Methods --------------------------------------------------
    //=====================================================================

    /** Render a page range of the document to a PDF file, unless it already exists. */
    private void renderPdf(String baseName, int firstPage, int lastPage) {
        // An existing PDF is checked by name only, so reruns render only missing files and never
        // refresh an existing one.
        FileRef file = new FileRef(outputDir + baseName + ".pdf");

        if (!file.exists() && renderPdfs) {
            Distiller distiller = new Distiller(document, file, 7);
            distiller.setOptions(settings);
            distiller.renderRange(firstPage, lastPage);
        }
    }

    /** Load and process the given OCD files. */
    public static void loadFiles(FileRef[] files) {
        // Non-.ocd entries are skipped, and a failure on one file is logged and printed before the
        // loop moves on. Unlike loadPath, this method leaves the static counters as they are.
        for (FileRef file : files) {
            if (!file.hasExtension(new String[]{".ocd"})) {
                continue;
            }

            try {
                String header = file.getName();
                // The language and variant are derived from the bare file name's prefix.
                new FedlexIndexer(
                        file.getPath(),
                        languageOf(header),
                        variantOf(header));
            } catch (Exception error) {
                Log.error(FedlexIndexer.class, ".load - " + file.describe());
                error.printStackTrace();
            }
        }
    }

    /** Recursively load OCD files from a directory tree. */
    public static void loadPath(FileRef source) {
        // For a directory, the counters are reset to 1, and only children whose names start with
        // AS_, RO_ or RU_ and lack "_00_b" are visited, each recursively. A subdirectory therefore
        // resets the counters again partway through its parent.
        if (source.isDirectory()) {
            FileRef[] files = source.children();
            sequenceNumber = 1;
            pageCounter = 1;
            for (int i = 0; i < files.length; i++) {
                if (files[i].nameStartsWithAny("AS_", "RO_", "RU_") &&
                        !files[i].getName().contains("_00_b")) {
                    loadPath(files[i]);
                }
            }
        } else {
            if (source.matchesExtension(new String[]{".ocd"})) {
                try {
                    String header = source.getName();
                    new FedlexIndexer(
                            source.getPath(),
                            languageOf(header),
                            variantOf(header));
                } catch (Exception error) {
                    Log.error(FedlexIndexer.class, ".load - " + source.describe());
                    error.printStackTrace();
                }
            }
        }
    }

    /** Write individual XML metadata files. */
    private void writeXml(String baseName, MetadataWriter writer, int firstPage, int lastPage) {
        try {
            FileRef output = new FileRef(outputDir + baseName + ".xml");
            if (!output.parentFolder().exists()) {
                output.parentFolder().mkdirs();
            }
            // The XML volume number is the current sequenceNumber as text.
            writer.setVolumeNumber("" + sequenceNumber);
            // The page count comes from the range as passed, so 10-25 gives 16, before the shift
            // below.
            writer.setPageCount(lastPage - firstPage + 1);
            if (baseName.contains("RS_1947_53") ||
                    baseName.contains("RS_1947_54") ||
                    baseName.contains("RS_1947_55")) {
                // For these three base names, the range moves back two pages, and the first page
                // stays at least 1: 10-25 becomes 8-23, and 1-25 becomes 1-23.
                firstPage = Math.max(1, firstPage - 2);
                lastPage -= 2;
            }
            writer.setFirstPage(firstPage);
            writer.setLastPage(lastPage);
            writer.setFileName(baseName);
            // Maps the language to an index: German 0, French 1, Italian 2, as in the citation
            // classes' getCollectionName; any other value leaves -1.
            int index = -1;
            if (language == "fr") {
                index = 1;
            } else if (language == "de") {
                index = 0;
            } else if (language == "it") {
                index = 2;
            }
            writer.writeMetadata(
                    output.getPath(),
                    index,
                    variant,
                    output.withExtension(".pdf"));

            reportLines.add(writer.getSummary());
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public static boolean startsWithAny(String target, String... items) {
        // Only the target is lower-cased, so items must be lower case to match: "RO_1970" matches
        // "ro_" but not "RO_".
        String check = target.toLowerCase();
        for (String item : items) {
            if (check.startsWith(item)) {
                return true;
            }
        }
        return false;
    }

    /** Guess the language variant from a filename. */
    private static final String languageOf(String path) {
        // RO_ and RS_ mean French, AS_ and BS_ mean German, and every other prefix, RU_ included,
        // means Italian. Callers pass the bare file name, since a full path would fall through to
        // Italian.
        if (path.startsWith("RO_") || path.startsWith("RS_")) {
            return "fr";
        } else if (path.startsWith("AS_") || path.startsWith("BS_")) {
            return "de";
        } else {
            return "it";
        }
    }

    /** Derive the variant index from the filename prefix. */
    private static final int variantOf(String path) {
        // RO_, AS_ and RU_ files take the table-index or dated-issue paths; every other prefix,
        // RS_ and BS_ included, gives variant 0.
        if (path.startsWith("RO_") ||
                path.startsWith("AS_") ||
                path.startsWith("RU_")) {
            return 1;
        }
        return 0;
    }

    //=====================================================================
    //-- Main -------------------------------------------------------------
    //=====================================================================

    public static void main(String[] argv) {
        Log.setLevel(Level2.DEBUG);
        new CommandLine(argv);

        // Set before any file is loaded because every Distiller receives this shared options
        // object.
        settings.set("binarize", 180);
        settings.set("graphics", false);
        settings.set("sampling", 2);
        settings.setEnabled(true);

        // lang ends up only in the report file name.
        String lang = "DE";
        String base = "D:/fedlex/ocd" + lang + "/";

        // Only .ocd files from one fixed directory are loaded, through loadFiles, so the counters
        // start from their static initial values.
        FileRef[] files = FileRef.fromDirectory("D:\\Work\\Data\\Fedlex\\RU").filter("^", new String[]{".ocd"}).toArray();

        Utils.printLine("load " + files.length);
        loadFiles(files);

        if (writeReport) {
            try {
                // The report goes into the outputDir left by the last processed file.
                PrintWriter pw = new PrintWriter(outputDir + "ads_data_" + lang + ".txt", "UTF-8");
                for (String line : reportLines) {
                    pw.println(line);
                }
                pw.close();
            } catch (Exception error) {
                System.out.println("Unable to write report file");
            }
        } else {
            for (String line : reportLines) {
                System.out.println(line);
            }
        }
        Log.info(FedlexIndexer.class, ".main - done");
    }
}
