/*
 * Listens on a local port and serves one client connection at a time. Two background tasks share
 * the client, in and out fields. The first task keeps accepting connections, and each new one
 * replaces the previous socket and streams. The second task polls the current reader every 100 ms,
 * passes each packet to message and sends back any non-null reply. Both loops run until close
 * clears the open flag. Get searches upward from a starting port until a ServerSocket can be
 * bound.
 */
package garrovel.insight.interprocess;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.insight.Insight;
import garrovel.insight.core.IS;

import unnamed.BackgroundTasks;
import unnamed.FileIO;
import unnamed.MessageReader;
import unnamed.MessageWriter;
import unnamed.Packet2;

public class XServer extends ServerSocket {

    private static int TRY_RANGE = 1000;

    private Insight insight;

    private Socket client;
    private MessageReader in;
    private MessageWriter out;

    private boolean open = true;


    public XServer(int port, Insight insight) throws IOException {
        super(port);
        this.insight = insight;
        init();
    }

    private void init() {
        BackgroundTasks.start(() -> {
            do {
                try {
                    Socket previous = client;
                    client = accept();
                    // Pending output to the old client is flushed before its socket and streams
                    // are closed.
                    if (out != null) out.flush();
                    // The previous socket and the old streams are closed before the new streams
                    // are assigned, so the reader task switches to the new client.
                    FileIO.closeAll(previous, in, out);
                    in = new MessageReader(client.getInputStream());
                    out = new MessageWriter(client.getOutputStream());
                } catch (Exception e) {
                    Log.warn(this, ".init - input/output stream exception: " + e.getMessage());
                    e.printStackTrace();
                }
                // The pause also paces retries when accept or stream setup throws.
                Utils.sleepMillis(100L);
            } while (open);
        });
        BackgroundTasks.start(() -> loop());
    }

    private void loop() {
        Packet2 in_packet = null;
        do {
            try {
                // in stays null until the first client is accepted, so the loop only sleeps until
                // then.
                if (in != null) {
                    in_packet = in.readPacket();
                    if (in_packet != null) {
                        Packet2 out_packet = message(in_packet);
                        if (out != null && out_packet != null) out.sendPacket(out_packet);
                    }
                }
                Utils.sleepMillis(100L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (open);
        // Once open is false the poll loop ends and the socket is closed from here.
        close();
    }

    @Override
    public void close() {
        open = false;
        FileIO.closeAll(client);
        FileIO.closeAll(in);
        FileIO.closeAll(out);
        try {
            super.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int port() {
        return getLocalPort();
    }

    /**
     * A null result means the loop sends no reply for this packet.
     */
    public Packet2 message(Packet2 packet) {
        Log.debug(this, ".message - " + packet.toString());
        insight.env();
        return null;
    }


    public static XServer Get(Insight insight) {
        return Get(IS.DEFAULT_PORT, insight);
    }

    public static XServer Get(int port, Insight insight) {
        // last is the start port plus TRY_RANGE, and port is then lowered by one so the first
        // increment tries the start port itself. For example, starting at 5000 gives last 6000,
        // and ports 5000 through 6000 are tried.
        int last = port-- + TRY_RANGE;
        XServer socket = null;
        do {
            port++;
            socket = TryGet(port, insight);
        } while (socket == null && port < last);
        // On failure the logged port is the last one tried, for example 6000 in the case above.
        if (socket == null) Log.warn(XServer.class, ".Get - socket is null: port=" + port);
        else                Log.info(XServer.class, ".Get - socket created at port " + port);
        return socket;
    }

    /**
     * An IOException, such as the port already being bound, is logged and turned into null so that
     * Get can move on to the next port.
     */
    public static XServer TryGet(int port, Insight insight) {
        try {
            return new XServer(port, insight);
        } catch (IOException e) {
            Log.debug(XServer.class, ".TryGet - port already used: " + port);
            return null;
        }
    }

}
