/*
 * Fills gaps in semicolon-separated tables. A row with a non-empty value in column 7 marks a gap.
 * For each of columns 2 to 7, the gap cells are rewritten by blending a forward extrapolation from
 * the row before the gap with a backward one from the first row after it. afterFile passes each
 * processed file to saveAs with the data directory and "out/".
 */
package unnamed;

import garrovel.common.collection.ObjectList;
import garrovel.common.xml.NumberParser;

public class TennisDataProcessor extends CsvProcessor {

    private static CsvFile header = new CsvFile("id","session","ll","rr");
    private static final String dataDirectory = "TennisData/";

    public TennisDataProcessor() {
        super(';');
    }

    @Override public void process() {

        int[] columnsToProcess = {2,3,4,5,6,7};
        // Column 7 both marks gaps and gets processed. Keeping it last means every earlier column
        // still sees the original markers before they are overwritten.
        int switchColumn = columnsToProcess[columnsToProcess.length - 1];

        for (int column: columnsToProcess) {

            RowList rows = table.getRows();
            // Scanning starts at row 3, and the last row is never examined.
            for (int r=3; r<rows.size()-1; r++) {
                if (rows.get(r).isEmptyAt(switchColumn))
                    continue;

                // Steps back to the last row before the gap. Its value, and its slope from the row
                // before it, seed the forward extrapolation.
                r--;  // Start from last marked value
                float firstVal = rows.get(r).getFloatAt(column);
                float firstDelta = firstVal - rows.get(r-1).getFloatAt(column);

                for(int j=r+1; j<rows.size()-1; j++) {
                    // Look for the row that ends the gap
                    if (!rows.get(j).isEmptyAt(switchColumn))
                        continue;

                    float lastVal = rows.get(j).getFloatAt(column);
                    float lastDelta;

                    float a, b, t;
                    lastDelta = rows.get(j+1).getFloatAt(column) - lastVal;
                    // Fills from both ends toward the middle. For gap rows 10 to 12, with r=9 and
                    // j=13, the pair (10, 12) gets t=0.5 and row 11 gets t=1.
                    for(int k=r+1, kk=j-1; k<=kk; k++, kk-- ) {
                        // Range
                        t = (float)(2*(k-(r))) / (float)(j-(r));
                        // t is clamped to [0, 1], so cells at or past the midpoint take the
                        // blended value fully.
                        if (t < 0)       t =0;
                        else if (t> 1)  t = 1;

                        // From first
                        a = firstVal + (firstDelta * (1-t));

                        // From last
                        b = lastVal + (-lastDelta * (1-t));

                        // Interpolate
                        firstVal = a + (b-a)*t;
                        lastVal = b + (firstVal-b)*t;
                        rows.get(k). values[column] = NumberParser.formatFloat(firstVal);
                        rows.get(kk).values[column] = NumberParser.formatFloat(lastVal);
                    }
                    // Together with the r++ below and the loop increment, scanning resumes at row
                    // j. If no end row is found, the r++ alone puts r back on the first gap row.
                    r=j-2;// continue after the gap
                    break;
                }
                r++;
            }
        }
    }

    @Override public void afterFile() {
        saveAs(dataDirectory, "out/");
    }
    
    public static void main(String... args) {
        FileRef dataRoot = FileRef.relative(dataDirectory);
        TennisDataProcessor processor = new TennisDataProcessor();
        processor.processFiles(dataRoot);
    }
}
