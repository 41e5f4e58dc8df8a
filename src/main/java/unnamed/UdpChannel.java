/*
 * Wraps a DatagramSocket that either sends UTF-8 text or bytes to one host and port, or listens on
 * that port and reads packets into a reused buffer. Sending channels take any free local port,
 * while receiving channels bind the given port. A failure during construction is only logged and
 * leaves the socket null; after that, sends are skipped and reads log a warning and sleep.
 * Compression applies only to outgoing data.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.Arrays;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.FluentString;
import garrovel.common.xml.NumberParser;

public class UdpChannel {

    public static final int DEFAULT_PORT = 3141;

    /**
     * Read buffer size in bytes for new channels. A packet larger than the buffer is truncated on
     * receive.
     */
    public static int bufferSize = 100000;

    private final boolean sender;
    private final int port;
    private InetAddress address;
    private DatagramSocket socket = null;
    /**
     * On a receiving channel this packet is reused for every read, so its buffer and length change
     * with each receive.
     */
    private DatagramPacket packet = null;
    private boolean debug = false;
    private boolean compressed = false;
    private volatile boolean closed = false;

    /**
     * Creates a sending (sender = true) or receiving (sender = false) channel from a "host:port" endpoint.
     * The host defaults to 127.0.0.1 and the port to DEFAULT_PORT.
     * @param sender
     * @param host
     */
    public UdpChannel(boolean sender, String host) {
        this(sender, hostOf(host), portOf(host));
    }

    public UdpChannel(boolean sender, String host, int port) {
        this(sender, host, port, bufferSize);
    }

    public UdpChannel(boolean sender, String host, int port, int bufferSize) {
        this.sender = sender;
        this.port = port;
        try {
            address = InetAddress.getByName(host);
            // Receivers must bind the port to get packets, while senders take any free local port.
            socket = sender ? new DatagramSocket() : new DatagramSocket(port);
            packet = new DatagramPacket(new byte[bufferSize], bufferSize, address, port);
        } catch (Exception e) {
            e.printStackTrace();
            Log.warn(this, ".UDPData - exception: " + host + ":" + port + " " + e.getMessage());
        }
    }

    public UdpChannel enableCompression() {
        compressed = true;
        return this;
    }

    public void send(String message) {
        try {
            send(message.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void send(byte[] data) {
        try {
            if (compressed) {
                data = FileIO.compress(data);
            }
            if (debug) {
                Log.debug(this, ".send - \"" + new String(data) + "\" to " + packet.getAddress() + ":" + packet.getPort());
            }
            if (socket != null && data != null) {
                // A new packet is built for each send, replacing the packet field.
                packet = new DatagramPacket(data, data.length, address, port);
                socket.send(packet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DatagramPacket receivePacket() {
        try {
            if (debug) {
                Log.debug(this, ".read - waiting for packet at " + address + ":" + port);
            }
            if (socket != null) {
                // receive blocks until a packet arrives. Closing the socket from another thread
                // ends the wait with an exception, which is not printed once closed is set.
                socket.receive(packet);
            } else {
                Log.warn(this, ".read - null socket");
                // Sleeping spaces out repeated reads on a channel that has no socket.
                Utils.sleepMillis(1000);
            }
            if (debug && packet != null) {
                Log.debug(this, ".read - received " + packet.getLength() + "KB packet at " + address + ":" + port);
            }
        } catch (Exception e) {
            if (!closed) {
                e.printStackTrace();
            }
        }
        return packet;
    }

    public byte[] receiveBytes() {
        DatagramPacket packet = receivePacket();
        // Only the received bytes are copied, using the packet's offset and length.
        return (packet == null) ? new byte[0]
                : Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength());
    }

    public String receiveString() {
        DatagramPacket packet = receivePacket();
        if (packet == null) {
            return "";
        }
        // Only the received length is decoded, so leftover bytes from a longer earlier packet are
        // ignored.
        return new String(packet.getData(), 0, packet.getLength(), Charset.forName("UTF-8"));
    }

    public UdpMessage receiveMessage() {
        return UdpMessage.parse(receiveString());
    }

    public void close() {
        closed = true;
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    public String endpoint() {
        return address.getHostName() + ":" + port;
    }

    /* STATIC METHODS */

    public static String hostOf(String endpoint) {
        String host_port = FluentString.nullToEmptyTrimmed(endpoint);
        if (host_port.isEmpty() || host_port.startsWith(":")) {
            return "127.0.0.1";
        } else {
            int i = host_port.lastIndexOf(":");
            return (i < 0) ? host_port : host_port.substring(0, i);
        }
    }

    public static int portOf(String endpoint) {
        String host_port = FluentString.nullToEmptyTrimmed(endpoint);
        if (host_port.isEmpty()) {
            return DEFAULT_PORT;
        } else {
            int i = host_port.lastIndexOf(":");
            // A value with no colon gives DEFAULT_PORT. Otherwise the text after the last colon is
            // parsed with DEFAULT_PORT as the fallback, so "host:9000" gives 9000.
            return (i < 0) ? DEFAULT_PORT : NumberParser.parseInt(host_port.substring(i + 1), DEFAULT_PORT);
        }
    }

    public static void closeAll(UdpChannel... channels) {
        for (UdpChannel channel : channels)
            if (channel != null) channel.close();
    }
}
