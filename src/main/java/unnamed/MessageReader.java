package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/** Utility to read UTF-8 text lines, as raw strings, packets or messages */
public class MessageReader extends BufferedReader {
    /**
     * Text is always decoded as UTF-8, whatever the platform default.
     */
    public MessageReader(InputStream stream) throws UnsupportedEncodingException {
        super(new InputStreamReader(stream, "UTF-8"));
    }

    /** read next line, null on error */
    public String readRaw() { try { return readLine(); } catch (IOException e) { e.printStackTrace(); } return null; }

    /** quick packet2 read, null on error */
    public Packet2 readPacket() {
        // At end of stream readLine gives null, which is passed straight on to the parser.
        try { return Packet2.parse(readLine(), true); }
        catch (IOException e) { e.printStackTrace(); }
        return null;
    }

    /** read the next line as a message, null on error */
    public NetMessage readCommand() {
        // A null line at end of stream is handed to the message constructor too.
        try { return new NetMessage(readLine()); }
        catch (IOException e) { e.printStackTrace(); }
        return null;
    }

    /** close the reader, returning false on an error */
    public boolean closeQuietly() { try { super.close(); return true; } catch (IOException e) { e.printStackTrace(); return false; } }

    public static MessageReader open(String file) { return open(new FileRef(file)); }
    /**
     * Any open failure, including a missing file, is reported and gives null, so callers must
     * check for it.
     */
    public static MessageReader open(File file) { try { return open(new FileInputStream(file)); } catch (Exception e) { e.printStackTrace(); return null; } }
    public static MessageReader open(InputStream stream) { try { return new MessageReader(stream); } catch (Exception e) { e.printStackTrace(); return null; } }
}
