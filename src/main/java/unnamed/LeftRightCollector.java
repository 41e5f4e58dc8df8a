/*
 * Reads each CSV in a folder. Each row's value, made negative on failure, goes into a left (LL) or
 * right (RR) list, and one summary row per file is added to a shared static table. The constructor
 * does all the work: process() drives processCells over the rows, and then the file name supplies
 * id and session. main saves the table once, after every file.
 */
package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import garrovel.common.Log;
import garrovel.common.collection.IntList;
import garrovel.common.xml.NumberParser;

public class LeftRightCollector extends CsvProcessor {

    /**
     * This table is static, so rows from every collector built in this run pile up here until main
     * saves them.
     */
    private static CsvFile columns = new CsvFile("id","session","ll","rr");
    IntList leftDistances = new IntList();
    IntList rightDistances = new IntList();

    public LeftRightCollector(FileRef source) {
        super(source.path());
        process();

        String[] labels = source.name().split("_");
        // Expects at least three underscore-separated parts in the file name; the row stores the
        // left and right distances collected.
        columns.newRow().putAll(labels[2], labels[1], leftDistances, rightDistances);

        // Sort both lists by absolute value
        IntList[] all = {leftDistances,rightDistances};
        for (IntList list: Arrays.asList(all)) {
            // Sorting uses magnitude only, so -3 comes before 5 and the sign still carries the
            // success flag.
            list.sort(Comparator.comparingInt(Math::abs));
        }

        Log.debug(this,leftDistances.toString());

    }

    /**
     * A successful detection keeps its positive value and a failed one turns negative, so 12 with
     * flag 0 becomes -12. Rows with any other side label are ignored, and the cells are returned
     * unchanged.
     */
    @Override public String[] processCells(int row, String[] cells) {
        // 1 side, 5 detection value, 6 success flag

        int value = NumberParser.parseInt(cells[5]);
        boolean success = NumberParser.parseInt(cells[6]) == 1;

        String side = cells[1];
        if(side.equals("LL")) {
            leftDistances.add(success ? value : -value);
        } else if(side.equals("RR")) {
            rightDistances.add(success ? value : -value);
        }
        return cells;
    }

    public static void main(String... args) {
        FileRef folder = FileRef.relative("2019_ExpeFoot/");
        FileRef[] csvFiles = folder.listFiles(".csv");
        for(FileRef f: csvFiles) {
            new LeftRightCollector(f);
        }

        // Save all
        columns.save((File) FileRef.relative("Foot.csv"));
    }

}
