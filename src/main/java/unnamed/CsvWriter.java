/*
 * Every line, the header included, is built by toCsvLine and ends with "\n". The header is always
 * the Contact field names, whatever Fieldable objects later reach fields(). The buffered file
 * writer holds output until it is flushed or closed through close().
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import garrovel.common.interfaces.Fieldable;
import garrovel.common.interfaces.Fielder;

/**
 * Writes semicolon-separated quoted CSV lines, to a file if one is given or else to an in-memory
 * buffer, which toString returns.
 */
public class CsvWriter implements Fielder {

    private StringBuilder buffer = new StringBuilder();
    private Writer writer = null;

    public CsvWriter() {
        this(null);
    }

    public CsvWriter(FileRef file) {

        String header = toCsvLine(Contact.FIELD_NAMES);

        // With no file, the header goes to the in-memory buffer; a failed file open leaves writer
        // null, so later rows go to the buffer too.
        if (file == null) {
            buffer.append(header);
        } else {
            try {
                writer = new BufferedWriter(new FileWriter(file));
                writer.write(header);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void fields(Fieldable fields) {

        // Rows are always quoted, like the header.
        String value = toCsvLine(true, fields.fields());

        if (writer == null) {
            buffer.append(value);
        } else {
            try {
                writer.write(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void close() {
        if (writer != null) FileIO.closeAll(writer);
    }

    @Override
    public String toString() {
        return buffer.toString();
    }

    // ------------------- static -------------------

    public static String toCsvLine(String[] fields) {
        return toCsvLine(true, fields);
    }

    public static String toCsvLine(boolean quoted, String... values) {

        StringBuilder text = new StringBuilder();

        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            if (value != null) {
                // Each value is wrapped in double quotes with inner quotes doubled, e.g. say "hi"
                // becomes "say ""hi"""; a null value leaves an empty cell.
                text.append("\"" + value.replaceAll("\"", "\"\"") + "\"");
            }
            // The separator goes between values only, never after the last.
            if (i != values.length - 1) text.append(";");
        }

        text.append("\n");

        return text.toString();
    }
}
