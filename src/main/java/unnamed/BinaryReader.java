/*
 * Reads big-endian primitives and length-prefixed strings from one file in sequence, through a
 * buffered DataInputStream that the constructor opens and the single field holds. Each read method
 * first checks available() and returns zero or an empty string when no bytes are reported, and
 * wraps any IOException in an UncheckedIOException. Values only come back correctly when read in
 * the same order and types as they were written by the matching BinaryWriter methods, and
 * closeReader releases the file.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BinaryReader extends FileUtil {

    private DataInputStream input;

    public BinaryReader(String fileDirectory, String fileName) {

        try {

            String path = fileDirectory + getSeparator() + fileName;

            // The buffer keeps small primitive reads from each going to the file; a missing file
            // is only logged, and the constructor still returns.
            input = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));

        } catch (FileNotFoundException ex) {
            Logger.getLogger(BinaryWriter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * True once available() reports no unread bytes, so a caller can loop with while (!isEmpty())
     * and read the next value.
     */
    public boolean isEmpty() {
        try {
            return input.available() == 0;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public byte readByte() {
        try {

            if (input.available() <= 0) {
                return 0;
            }

            return input.readByte();

        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public short readShort() {
        try {

            if (input.available() <= 0) {
                return 0;
            }

            return input.readShort();

        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public int readInt() {
        try {

            // When no bytes remain this returns 0 instead of letting DataInputStream throw
            // EOFException; if fewer bytes remain than the type needs, for example 2 left for
            // readInt, EOFException is still thrown and wrapped.
            if (input.available() <= 0) {
                return 0;
            }

            return input.readInt();

        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public long readLong() {
        try {

            if (input.available() <= 0) {
                return 0;
            }

            return input.readLong();

        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public float readFloat() {
        try {

            if (input.available() <= 0) {
                return 0;
            }

            return input.readFloat();

        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public double readDouble() {
        try {

            if (input.available() <= 0) {
                return 0;
            }

            return input.readDouble();

        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public String readUtf() {
        try {

            // At end of data an empty string comes back, which looks the same as a stored empty
            // string; otherwise readUTF reads a two-byte length and then that many bytes of
            // modified UTF-8.
            if (input.available() <= 0) {
                return "";
            }

            return input.readUTF();

        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public void closeReader() {
        try {
            input.close();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

}
