package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import garrovel.common.Log;

/** basic wrapper for line-based writing */
public class MessageWriter extends BufferedWriter {

    /**
     * Output is always encoded as UTF-8 to match the reader.
     */
    public MessageWriter(OutputStream stream) throws UnsupportedEncodingException { super(new OutputStreamWriter(stream, "UTF-8")); }

    /** write a raw string to the stream, false on an error */
    public boolean writeRaw(String data) {
        // Not flushed, unlike sendLine, so the data stays buffered until a later flush or close.
        try { super.write(data); return true; }
        catch (IOException e) { e.printStackTrace(); }
        return false;
    }

    /** send a command built from a code and its arguments */
    public MessageWriter sendCommand(int cmd, String... cmds) { return sendCommand(new NetMessage(cmd, cmds)); }

    /** send a packet to the connected client */
    public MessageWriter sendPacket(Packet2 packet) { return sendLine(packet.encode()); }

    /** send a String command to the connected client */
    public MessageWriter sendCommand(NetMessage cmd) { return sendLine(cmd.toString()); }

    /** send a String line to the connected client */
    public MessageWriter sendLine(String line) {
        try {
            // Each line ends with a single newline so a reader's readLine sees exactly one message
            // per line.
            write(line+"\n");
            // Flushed at once so the peer receives each message without waiting for the buffer to
            // fill.
            flush();
        }
        catch (IOException e) {
            // Failures are only logged; the writer is returned anyway, so chained calls go on
            // after a lost message.
            Log.warn(this, ".send - unable to send message: "+line);
            e.printStackTrace();
        }
        return this;
    }

    /** close the writer, returning false on an error */
    public boolean closeQuietly() { try { super.close(); return true; } catch (IOException e) { e.printStackTrace(); return false; } }

    public static MessageWriter open(String file) { return open(new FileRef(file)); }
    /**
     * An existing file is overwritten; failure gives null.
     */
    public static MessageWriter open(File file) { try { return open(new FileOutputStream(file)); } catch (Exception e) { e.printStackTrace(); return null; } }
    public static MessageWriter open(OutputStream stream) { try { return new MessageWriter(stream); } catch (Exception e) { e.printStackTrace(); return null; } }

}
