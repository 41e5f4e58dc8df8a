/*
 * Connects to a message server on localhost at a given port and reads packets from it in the
 * background. The constructor connects and then calls init. init starts a background task that
 * wraps the socket streams in a MessageReader and MessageWriter and runs loop. Each packet is
 * logged and then forwarded to the XCommunicator, if one is set. Get returns null instead of
 * throwing when the connection fails.
 */
package garrovel.insight.interprocess;

import java.io.IOException;
import java.net.Socket;

import garrovel.common.Log;

import unnamed.BackgroundTasks;
import unnamed.FileIO;
import unnamed.MessageReader;
import unnamed.MessageWriter;
import unnamed.Packet2;

public class XClient extends Socket {

    private XCommunicator communicator;

    private MessageReader in;
    private MessageWriter out;

    private boolean open = true;


    public XClient(int port) throws IOException {
        super("localhost", port);
        init();
    }

    /**
     * The reading task is already running by the time this is called, so any packet read before
     * the assignment is only logged and is not forwarded.
     */
    public XClient communicator(XCommunicator communicator) {
        this.communicator = communicator;
        return this;
    }

    public void init() {
        BackgroundTasks.start(() -> {
            try {
                in = new MessageReader(getInputStream());
                out = new MessageWriter(getOutputStream());
                loop();
            } catch (Exception e) {
                Log.warn(this, ".init - input/output stream exception: " + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * Reading stops when readPacket returns null. It also stops after the next packet once close
     * has cleared the open flag.
     */
    public void loop() {
        Packet2 packet = null;
        do {
            packet = in.readPacket();
            if (packet != null) {
                received(packet);
                if (communicator != null) communicator.received(this, packet);
            }
        } while (open && packet != null);
    }

    public void received(Packet2 message) {
        Log.debug(this, ".received - msg=" + message);
    }

    @Override
    public void close() {
        open = false;
        FileIO.closeAll(in);
        FileIO.closeAll(out);
        try {
            super.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * Any exception while connecting, such as nothing listening on the port, is logged and turned
     * into a null return.
     */
    public static XClient Get(int port) {
        try {
            return new XClient(port);
        } catch (Exception e) {
            Log.warn(XClient.class, ".Get - unable to connect client to port " + port);
            return null;
        }
    }

}
