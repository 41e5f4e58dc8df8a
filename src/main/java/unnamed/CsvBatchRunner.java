/*
 * Lists each .csv file that listAll returns for csvDirectory and passes that file's path, in
 * listing order, to printLine.
 */
package unnamed;

public class CsvBatchRunner {

    public static String csvDirectory = "D:/OneDrive/Work/Institute/Projects/Foot/csv/";

    public static void listCsvFiles(String... args) {
        FileRef[] files = FileRef.absolute(csvDirectory).listAll(".csv");
        for (FileRef f : files) {
            CsvBatchRunner.printLine(f.path());
        }
    }

    public static void printLine(String path) {

    }
}
