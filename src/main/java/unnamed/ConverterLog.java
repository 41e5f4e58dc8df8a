package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The class handles the log files of the converter to OCD
 *
 */
public class ConverterLog {

    //region static fields
    public static final String FATAL = "fatal";
    public static final String ERROR = "error";
    public static final String WARNING = "warning";
    public static final String INFORMATION = "information";
    public static final String EXTENSION = ".txt";
    //endregion

    //region appending logs

    /**
     * Appends the new line to the defined log in current folder
     * @param type The type of notification (e.g. ConverterLog.FATAL, ConverterLog.ERROR, ConverterLog.WARNING, ConverterLog.INFORMATION)
     * @param line The message
     * @throws IOException If the log file cannot be created
     */
    public static void appendLog(String type, String line) throws IOException {
        appendLogTo(type, line, "");
    }

    /**
     * Appends the new line to the defined log in directory
     * @param logType The type of notification (e.g. ConverterLog.FATAL, ConverterLog.ERROR, ConverterLog.WARNING, ConverterLog.INFORMATION)
     * @param line The message
     * @param path A path to folder with logs
     * @throws IOException If the log file cannot be created
     */
    public static void appendLogTo(String logType, String line, String path) throws IOException {
        // The file name is built from the type string, so any type string works, but deleteLogsIn
        // only removes the four files named after the constants.
        String fileName = "ConverterToOCD_" + logType + EXTENSION;
        // A null or empty path leaves the name relative to the working directory; a null path
        // would also prefix the name with "null".
        if (path != null && path.length() > 0) path += "/";
        File file = new File(path + fileName);
        // createNewFile is not needed for the append itself, but it surfaces an IOException to the
        // caller when the folder is missing or unwritable.
        if (!file.exists()) {
            file.createNewFile();
        }
        writeLine(file, line);
    }
    //endregion

    //region deleting of log files
    /**
     * Deletes all log files in current folder
     */
    public static void deleteAllLogs() {
        deleteLogsIn("");
    }

    /**
     * Deletes all log files in directory
     * @param path A path to folder with logs
     */
    public static void deleteLogsIn(String path) {
        // Uses the same path rule as appendLogTo, so both methods resolve the same files.
        if (path != null && path.length() > 0) path += "/";
        File fatalFile = new File(path + "ConverterToOCD_" + FATAL + EXTENSION);
        File errorFile = new File(path + "ConverterToOCD_" + ERROR + EXTENSION);
        File warningFile = new File(path + "ConverterToOCD_" + WARNING + EXTENSION);
        File informationFile = new File(path + "ConverterToOCD_" + INFORMATION + EXTENSION);
        // delete returns false for a missing file, so logs that were never written are skipped
        // without error.
        fatalFile.delete();
        errorFile.delete();
        warningFile.delete();
        informationFile.delete();
    }
    //endregion

    /**
     * Helper method for writing the newline in a file
     * @param file The file
     * @param line The message
     */
    private static void writeLine(File file, String line) {
        FileWriter fileWriter = null;
        try {
            // Opened in append mode, so earlier lines stay; each call opens and closes the file
            // once.
            fileWriter = new FileWriter(file, true);
            fileWriter.write(line + "\n");
        } catch (IOException e) {
            // Write failures are printed, not thrown, so appendLog only reports failures that
            // occur while creating the file.
            e.printStackTrace();
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
