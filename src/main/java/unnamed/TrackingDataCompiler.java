/*
 * Compiles a peak-aligned window from each comma-separated tracking file into one table. process
 * reads four columns into a matrix, merges consecutive row pairs, and fills zero gaps by linear
 * interpolation in the first three matrix columns. It then finds the peak of matrix column 1 and
 * stores the 200 values starting 100 rows before it as the next samples column, named after the
 * file. writeCompilation, called after processFiles, writes all stored windows with a row index on
 * each line.
 */
package unnamed;

import java.io.File;

import garrovel.common.Log;
import garrovel.common.collection.ArrayUtils;

public class TrackingDataCompiler extends CsvProcessor {

    private static final String dataDirectory = "TennisTrackingData/";
    /**
     * Slot 0 holds "ms" and slot n+1 the name of the nth file processed, so at most 99 file names
     * fit.
     */
    private String[] headers = new String[100];
    private float[][] samples = new float[200][headers.length];
    private int count = 0;

    public TrackingDataCompiler() {
        super(',');
        this.headers[0] = "ms";
    }

    private float[][] averagePairs(float[][] mat) {
        // Merges rows 0 and 1, 2 and 3, and so on. Zero is treated as missing, so (0, 4) gives 4
        // and (2, 4) gives 3. A trailing odd row is dropped.
        float[][] out = new float[mat.length/2][mat[0].length];
        for (int i=0; i<mat.length-1; i+=2) {
            for (int j=0; j<mat[0].length; j++) {
                out[i/2][j] = mat[i][j]==0 ? mat[i+1][j] :
                                mat[i+1][j]==0 ? mat[i][j] :
                                (mat[i][j] + mat[i+1][j]) / 2;
            }
        }
        return out;
    }

    /**
     * Replaces runs of emptyValue with a straight line from the last filled cell before the run to
     * the first filled cell after it, so 2, 0, 0, 8 becomes 2, 4, 6, 8. Scanning starts at row 3,
     * and a run with no filled cell before the last row is left as is.
     */
    private void fillGaps(float[][] mat, int column, float emptyValue) {
        for(int i=3; i<mat.length-1; i++) {
            // Ignore non-empty cells
            if(mat[i][column] != emptyValue) {
                continue;
            }
            // Start from last marked value
            i--;
            int start = i;
            // Back to the first empty cell
            i++;

            for(int j=i; j<mat.length-1; j++) {
                // Find the end of the gap
                if (mat[j][column] == emptyValue) {
                    continue;
                }
                // Linear interpolation across the gap
                for(int k=i; k<j; k++) {
                    mat[k][column] = (mat[j][column] - mat[start][column]) * (k-start) / (j-start) + mat[start][column];
                }
                // The outer loop's i++ then resumes at the end row j.
                i=j-1;
                break;
            }
        }
    }

    @Override public void process() {
        float[][] dat = table.toMatrix(true, 0, 5,6,7);
        dat = averagePairs(dat);
        for (int i=0; i<3; i++) {
            fillGaps(dat, i, 0);
        }
        float[] y = ArrayUtils.column(dat, 1);

        Log.debug(this, ".process - y=" + ArrayUtils.format(y));

        int maxIndex = ArrayUtils.argMax(y);

        int seek = 100;
            // The window starts 100 rows before the peak. Indices outside y are clamped, so a peak
            // at row 30 repeats y[0] for the first 70 samples.
            maxIndex = maxIndex - seek;

        Log.debug(this, ".process - maxIndex=" + ArrayUtils.argMax(y) + " :-)");

        for (int i=0; i<200; i++) {
            int ii = i + maxIndex;
            // Each file writes into column count of samples, so columns follow the order of
            // processing.
            samples[i][count] = y[ii < 0 ? 0 : ii >= y.length ? y.length-1 : ii];
        }
        headers[count+1] = FileRef.nameOf(path, true).replace(" ","_");
        count++;
    }

    public void writeCompilation() {
        CsvFile compilation = new CsvFile(headers);
        for (int i=0; i<samples.length; i++) {
            compilation.newRow().put(i+"");
            for (int j=0; j<samples[0].length; j++) {
                compilation.lastRow().put(samples[i][j]);
            }
        }
        compilation.save((File) FileRef.relative(FileRef.expand("Compilation.csv")).prepare(false));
    }

    public static void main(String... args) {
        TrackingDataCompiler compiler = new TrackingDataCompiler();
        compiler.processFiles(FileRef.relative(dataDirectory));
        compiler.writeCompilation();
    }
}
