/*
 * Writes primitives and strings to a file through a buffered DataOutputStream, with each method
 * turning an IOException into an UncheckedIOException. Bytes collect in the buffer, so closeWriter
 * has to be called before the last values reach the file; BinaryReader reads them back in the same
 * order.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BinaryWriter extends FileUtil {

    private DataOutputStream output;

    public BinaryWriter(String fileDirectory, String fileName) {

        try {

            String path = fileDirectory + getSeparator() + fileName;

            // A FileOutputStream opened this way truncates any existing file at the path; when the
            // file cannot be created the error is only logged.
            output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path)));

        } catch (FileNotFoundException ex) {
            Logger.getLogger(BinaryWriter.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public void writeByte(byte data) {
        try {

            output.writeByte(data);

        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public void writeShort(short data) {
        try {

            output.writeShort(data);

        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public void writeInt(int data) {
        try {

            // DataOutputStream writes the four bytes high byte first, so 258 is stored as 00 00 01
            // 02.
            output.writeInt(data);

        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }

    }

    public void writeLong(long data) {
        try {

            output.writeLong(data);

        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public void writeFloat(float data) {
        try {

            output.writeFloat(data);

        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }

    }

    public void writeDouble(double data) {
        try {

            output.writeDouble(data);

        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }

    }

    public void writeUtf(String data) {
        try {

            // Writes a two-byte length and then the modified UTF-8 bytes; a string whose encoding
            // exceeds 65535 bytes fails with UTFDataFormatException, which is wrapped like any
            // other IOException.
            output.writeUTF(data);

        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public void closeWriter() {
        try {
            // Closing flushes the buffer first; writes after this fail and are wrapped.
            output.close();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

}
