/*
 * Rewrites foot-trial CSV rows through CsvProcessor. transformRow marks a row successful when its
 * label side agrees with the displacement sign, then negates the displacement. splitTimeColumns
 * breaks a space-separated time field into three columns. convertDirectory builds one converter
 * per .csv file in a fixed folder and calls processAndSave(true) on each.
 */
package unnamed;

import garrovel.common.xml.NumberParser;

public class FootCsvConverter extends CsvProcessor {

    public FootCsvConverter(String path) {
        super(path);
        this.suffix = "";
    }

    public String[] transformRow(int row, String[] values) {
        // Valid when the label side matches the sign of the displacement
        double val = NumberParser.parseDouble(values[7]);
            // A label ending in L pairs with a negative displacement. "xL" with -3 gives "1" and
            // "xR" with -3 gives "0"; a displacement of 0 counts as non-negative.
            boolean cadence = values[2].endsWith("L");
            boolean success = (val<0) == cadence;
            values[6] = success ? "1" : "0";

        // Invert the sign of the displacement
        values[7] = String.format("%.2f", -val);
        // The same array comes back, changed in place. The displacement is written with two
        // decimals after negation, so -3.456 becomes "3.46".
        return values;
    }

    public String[] splitTimeColumns(int row, String[] values) {
        // Split the time column into three columns
            if(values[10].trim().isEmpty())
                values[10] = "0";

            // When the field doesn't split into exactly three space-separated parts, a marker line
            // is printed and columns 11 to 13 keep their old values.
            String[] separated = values[11].split(" ");
            if(separated.length != 3)   {  System.out.println("oula");  }
            else {
                values[11] = separated[0];
                values[12] = separated[1];
                values[13] = separated[2];
            }
        return values;
    }

    public static void convertDirectory(String... args) {
        FileRef root = FileRef.absolute("D:/institute/Foot/csv/");
        FileRef[] files = root.listFiles(".csv");
        for(FileRef source: files) {
            new FootCsvConverter(source.path()).processAndSave(true);
        }
    }


}
