/*
 * Parses CSV text into BangCandidate rows, then picks the row whose feature sum rose most over its
 * predecessor, beyond a noise threshold, and labels it "bang". fromCsv sets the text and runs
 * detection with a noise of 10 straight away. toCsv re-serialises every row, so it needs rows
 * filled by findBang first.
 */
package unnamed;

import garrovel.common.Utils;

public class BangDetector
{

    public transient String csvText = null;
    public BangCandidate[] rows = null;
    public int rowCount = 0;

    public void clear()
    {
        csvText = null;
        rows = null;
        rowCount = 0;
    }

    public boolean hasCsv()
    {
        return csvText != null;
    }

    public boolean hasRows()
    {
        return rows != null;
    }

    public BangCandidate findBang(int noise)
    {
        if (csvText == null) return null;

        CsvTable table = CsvFile.fromString(csvText);
        // Table row 0 is the header, so one header plus three data rows gives three candidates; a
        // header-only table gives an empty array and a null result.
        rows = new BangCandidate[table.rowCount() - 1];

        int _cumulative = 0;
        for (int n = 1; n <= rows.length; n++)
        {
            Row row = table.row(n);
            int step = row.getIntAt(0);
            // Start times add up the steps of rows 2 onward, and the first row's step is never
            // added. Steps 10, 20, 30 give starts 0, 20, 50.
            rows[n - 1] = new BangCandidate(
                    n - 1,
                    n == 1 ? 0 : (_cumulative += step),
                    step,
                    row.getValueAt(1),
                    row.getInts(new int[]{ 2, 3, 4, 5, 6, 7, 8 })
            );
            Utils.printLine(rows[n - 1]);
        }

        // the bang is the row with the largest jump from its predecessor above the noise level
        int maxDist = 0;
        // maxRow 0 means no bang, since the scan begins at index 1. Ties keep the earlier row
        // because the comparison is strict.
        int maxRow = 0;
        for (int n = 1; n < rows.length; n++)
        {
            int distance = rows[n].distance(rows[n - 1]);
            if (distance > maxDist && distance > noise)
            {
                maxDist = distance;
                maxRow = n;
            }
        }

        // The text is consumed, so a second findBang call returns null until csvText is set again.
        csvText = null;
        return maxRow == 0 ? null : rows[maxRow].markBang();
    }


    public static BangDetector fromCsv(String csv)
    {
        BangDetector detector = new BangDetector();
        detector.csvText = csv;
        detector.findBang(10);
        return detector;
    }

    public String toCsv()
    {
        CsvFile csv = new CsvFile(
                "time",
                "label",
                "f1", "f2", "f3", "f4",
                "f5", "f6", "f7"
        );
        for (int n = 0; n < rows.length; n++)
        {
            rows[n].writeRow(csv);
        }
        return csv.toText();
    }


    public static void main(String... args)
    {
        BangDetector detector = BangDetector.fromCsv(FileIO.readText(FileRef.of("SKData/2021-05-25_JaneDoe_1977_session354_shot2501.csv")));
        FileIO.writeText(FileRef.of("Bang.csv"), detector.toCsv());
    }
}
