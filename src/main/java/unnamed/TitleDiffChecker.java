/*
 * Compares the title blocks of each AS document with those of the matching RO document and writes
 * a CSV of the pairs whose title counts differ. For each pair, countTitles feeds every block of
 * the given class, except errata headings, into one TitleDiffChecker: source titles first, then
 * target titles. A target cancels one same-page source whose normalized start forms a known
 * German/French pair. Unmatched titles stay in the two lists, which main writes as two CSV rows
 * after the file name, the signed count difference and the total.
 */
package unnamed;

import java.util.Map;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.TextBuilder;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTextBlock;

import static garrovel.common.Utils.printLine;

public class TitleDiffChecker {

    /**
     * Source titles, as page number and first 30 characters, still waiting for a partner; entries
     * are removed as targets match them.
     */
    public DocumentList<Map.Entry<Integer, String>> sourceTitles = new DocumentList<>();
    /**
     * Target titles that found no same-page source partner.
     */
    public DocumentList<Map.Entry<Integer, String>> targetTitles = new DocumentList<>();

    /**
     * Source titles must all be recorded before target titles, because a target title is matched
     * only against the source titles already stored for the same page.
     */
    public void recordTitle(int page, String title, boolean sourceDoc) {

        // A duplicate source title is stored again, and each copy must be cancelled by its own
        // target.
        if(sourceDoc) sourceTitles.add(Map.entry(page, title));
        else {

            // findFirst takes the earliest stored match, so one target removes at most one source.
            // Example: source (3, "Bundesgesetz über…") and target (3, "Loi fédérale sur…") cancel
            // each other, while the same target on page 4 would be kept.
            Map.Entry<Integer, String> queuedTitle = sourceTitles.stream().filter(e -> e.getKey() == page && matchesDocumentPair(e.getValue(), title)).findFirst().orElse(null);
            // When a source title on the same page is a known German/French pair, both are
            // treated as matched: the source entry is dropped and the target is not kept.
            if (queuedTitle != null) {
                printLine("remove page" + page);
                sourceTitles.remove(queuedTitle);
            } else targetTitles.add(Map.entry(page, title));
        }
    }

    /**
     * Loads the document and, for every block whose class is classname, records its first 30
     * characters as a source or target title. Returns how many titles were recorded. Sub-progress
     * counts pages from 0, so the fifth of 20 pages reports 4/20 = 0.2.
     */
    public static int countTitles(FileRef ocdFile, String classname, TitleDiffChecker titleChecker, boolean source, ProgressReporter progress) {

        OCDDocument ocdDoc = OCDDocument.Load(ocdFile);

        int p = 0;
        int total = ocdDoc.nbOfPages();
        int nbOfTitles = 0;

        for (OCDPage ocdPage : ocdDoc) {

            progress.setSubProgress((double)p++/total, ocdFile.absolutePath());

            try {
                // The page is freed after its blocks are read only when ensureInMemory returned
                // false.
                boolean toBeUnloaded = ocdPage.ensureInMemory();

                for (OCDTextBlock titleBlock : ocdPage.content().blocks()) {

                    if(!titleBlock.isClassname(classname)) continue;

                    String title = titleBlock.string();

                    // Errata headings are compared after normalize, so "Berichtigung" and
                    // "BERICHTIGUNG" become "berichtigung". They are skipped before recording and
                    // counting and so affect neither the lists nor the difference.
                    if (FluentString.isAnyOf(normalize(title), "errata", "erratum", "berichtigung", "berichtigungen")) continue;

                    // Matching and the CSV see only the first 30 characters; a 12-character title
                    // is kept whole.
                    titleChecker.recordTitle(ocdPage.number(), title.substring(0, Math.min(30, title.length())), source);

                    // The count includes titles that later cancel a partner, so it is the raw
                    // number of recorded blocks, not of unmatched ones.
                    nbOfTitles++;
                }

                if(!toBeUnloaded) ocdPage.freeFromMemory();

            } catch (Exception e) {
                Log.warn(TitleDiffChecker.class, ".process - exception thrown: ocd="+ocdDoc.fileName()+", page="+ocdPage.number()+", message="+e.getMessage());
                e.printStackTrace();
            }
        }

        ocdDoc.close();

        return nbOfTitles;
    }

    /**
     * Normalizes both titles and returns true when the source starts with a German document-type
     * word and the target with its French counterpart from a fixed list. Only the start of each
     * string is tested: "Verordnung über X" and "Règlement Y" match through
     * "verordnung"/"reglement".
     */
    public static boolean matchesDocumentPair(String sourceTitle, String targetTitle) {

        String source = normalize(sourceTitle);
        String target = normalize(targetTitle);
        if(hasPrefix(source, "bundesgesetz") && hasPrefix(target, "loifederale")) return true;
        if(hasPrefix(source, "notenaustausch") && hasPrefix(target, "echangedenotes")) return true;
        if(hasPrefix(source, "bundesratsbeschluss") && hasPrefix(target, "arreteduconseilfederal")) return true;
        if(hasPrefix(source, "verordnung") && hasPrefix(target, "ordonnance")) return true;
        if(hasPrefix(source, "verordnung") && hasPrefix(target, "reglement")) return true;
        if(hasPrefix(source, "reglement") && hasPrefix(target, "reglement")) return true;
        if(hasPrefix(source, "vertrag") && hasPrefix(target, "traite")) return true;
        if(hasPrefix(source, "abkommen") && hasPrefix(target, "traite")) return true;
        if(hasPrefix(source, "bundesbeschluss") && hasPrefix(target, "arretefederal")) return true;
        if(hasPrefix(source, "bundesgesetz") && hasPrefix(target, "loifederale")) return true;
        if(hasPrefix(source, "vereinbarung") && hasPrefix(target, "accord")) return true;
        if(hasPrefix(source, "verfugung") && hasPrefix(target, "prescriptions")) return true;
        if(hasPrefix(source, "verfugung") && hasPrefix(target, "ordonnance")) return true;
        if(hasPrefix(source, "abkommen") && hasPrefix(target, "accord")) return true;
        if(hasPrefix(source, "abkommen") && hasPrefix(target, "convention")) return true;
        if(hasPrefix(source, "konvention") && hasPrefix(target, "convention")) return true;
        // This needs its own rule: "Internationales Übereinkommen" normalizes to a string that
        // starts with "internationales", and the "ubereinkommen" rule below tests only the start.
        if(hasPrefix(source, "internationalesubereinkommen") && hasPrefix(target, "conventioninternationale")) return true;
        if(hasPrefix(source, "ubereinkommen") && hasPrefix(target, "convention")) return true;
        if(hasPrefix(source, "konkordat") && hasPrefix(target, "concordat")) return true;

        return false;
    }

    public static boolean hasPrefix(String s, String prefix) {
        return s.startsWith(prefix);
    }

    /**
     * Lowercases, removes plain spaces, turns ';' into ':' and folds the listed accented letters
     * to their base letters. "Arrêté du Conseil fédéral" becomes "arreteduconseilfederal".
     * Lowercasing first means capital accented letters such as "É" are folded too.
     */
    public static String normalize(String s) {
        s = s.toLowerCase();
        s = s.replace(" ", "");
        s = s.replace(";", ":");
        s = s.replace("é", "e");
        s = s.replace("ê", "e");
        s = s.replace("è", "e");
        s = s.replace("à", "a");
        s = s.replace("ü", "u");
        s = s.replace("ä", "a");
        s = s.replace("ö", "o");
        return s;
    }


    public static void main(String... args) {

        TextBuilder tb = new TextBuilder();

        ProgressReporter progress = new ProgressReporter();
        // Year "9" selects names starting AS_199 and makes the output file titles-1990.csv.
        String year = "9";
        ExtensionFilter ocdFiles = FileRef.of("D:/fedlex/OCD/").matching("^(AS)_19"+year, ".ocd");

        int p = 0;

        tb.append("Filename;Diff;Total;Titles").newLine();

        for (FileRef ocdFileAS : ocdFiles) {
            try {
                // The RO counterpart is found by replacing "/AS" with "/RO" in the path, so
                // AS_1990_01.ocd pairs with RO_1990_01.ocd in the same folder.
                FileRef ocdFileRO = ocdFileAS.replacePath("/AS", "/RO");

                progress.setProgress((double) p++ / ocdFiles.size(), ocdFileAS.absolutePath());

                // A fresh checker for each pair, so unmatched titles never carry over between
                // documents.
                TitleDiffChecker titleChecker = new TitleDiffChecker();
                // The AS file is the source and the RO file the target, which fits
                // matchesDocumentPair taking German prefixes first and French second.
                int nbOfTitlesAS = countTitles(ocdFileAS, "titre", titleChecker, true, progress);
                int nbOfTitlesRO = countTitles(ocdFileRO, "titre", titleChecker, false, progress);

                // Only raw counts are compared: AS 12 and RO 10 give Diff 2, while pairs with
                // equal counts are left out even when some titles stayed unmatched.
                if(nbOfTitlesAS - nbOfTitlesRO != 0) {
                    // First row: AS file name, signed difference, the AS total in parentheses,
                    // then each unmatched source title as "page) title".
                    tb.append(ocdFileAS.fileName()+";"+(nbOfTitlesAS - nbOfTitlesRO)+";("+nbOfTitlesAS+");");
                    for (Map.Entry<Integer, String> entry : titleChecker.sourceTitles) {
                        tb.append(entry.getKey()+") "+entry.getValue()+";");
                    }
                    tb.blankLine();
                    // Second row: RO file name, the same difference, the RO total, then the
                    // unmatched target titles.
                    tb.append(ocdFileRO.fileName()+" ;"+(nbOfTitlesAS - nbOfTitlesRO)+";("+nbOfTitlesRO+");");
                    for (Map.Entry<Integer, String> entry : titleChecker.targetTitles) {
                        tb.append(entry.getKey()+") "+entry.getValue()+";");
                    }
                    tb.newLine();
                }

            } catch (Exception e) {
                // A failure in either count happens before any append for that pair, so a failed
                // pair is printed to the error stream and leaves no CSV rows.
                e.printStackTrace();
            }

        }

        tb.writeTo("D:/fedlex/titles-19"+year+"0.csv");

        progress.done();
    }
}
