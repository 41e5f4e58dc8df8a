/*
 * Pairs an outgoing UDP channel to a remote endpoint with an optional incoming channel on a local
 * endpoint. Packets on the local channel go to the registered receiver on a background task.
 * connect closes any previous channels and then opens new ones, so it can be called again to point
 * the bridge elsewhere. dispatch reads the receiver field when it runs, so setReceiver may come
 * before or after connect. Objects are sent as the text form of a UdpMessage.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;

public class UdpBridge {

    private UdpChannel localChannel, remoteChannel;
    private UdpReceiver2 receiver;
    private BackgroundTask2 receiverThread;
    public String remoteAddress, localAddress;
    public boolean closed = false;

    public UdpBridge() { }

    public UdpBridge(String remote) {
        this(remote, null);
    }

    public UdpBridge(String remote, String local) {
        connect(remote, local);
    }

    public UdpBridge compressIf(boolean condition) {
        if (condition) {
            enableCompression();
        }
        return this;
    }

    public UdpBridge enableCompression() {
        if (localChannel != null)
            localChannel.enableCompression();
        if (remoteChannel != null) {
            remoteChannel.enableCompression();
        }
        return this;
    }

    public boolean isActive() {
        return !closed && FluentString.isNotEmpty(remoteAddress);
    }

    public UdpBridge setReceiver(UdpReceiver2 receiver) {
        this.receiver = receiver;
        return this;
    }

    public UdpBridge connect(String remote, String local) {
        remoteAddress = remote;
        localAddress = local;
        try {
            close();
            // close has just set closed to true, so it is reset here for the new channels.
            closed = false;
            remoteChannel = new UdpChannel(true, remote);
            // Without a local endpoint nothing listens, and the bridge can only send.
            if (FluentString.isNotBlank(local)) {
                localChannel = new UdpChannel(false, local);
                receiverThread = BackgroundTask2.start("UnityBridgeThread", () -> dispatch(localChannel));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.debug(this, " - remote=" + remote + ", local=" + local);
        }
        return this;
    }

    /**
     * The channel itself is passed on, so the receiver does the read. The return value tells
     * whether the bridge is still open.
     */
    public boolean dispatch(UdpChannel channel) {
        if (receiver != null)
            receiver.receive(channel);
        return !closed;
    }

    public void sendProperty(String name, String value) {
        sendObject(new UdpProperty(name, value));
    }

    public void sendObject(Object payload) {
        sendMessage(new UdpMessage(payload));
    }

    public void sendMessage(UdpMessage message) {
        sendText(message.toString());
    }

    public void sendText(String message) {
        if (remoteChannel != null) {
            remoteChannel.send(message);
        }
    }

    /**
     * The Scheduler runs the send later, and the text goes to whatever remote channel exists at
     * that time.
     */
    public void sendDelayed(String message, long delayMillis) {
        Scheduler.Schedule(delayMillis, () -> sendText(message));
    }

    public void close() {
        closed = true;
        if (receiverThread != null) {
            receiverThread.stop();
        }
        UdpChannel.closeAll(remoteChannel, localChannel);
    }

    public static void closeAll(UdpBridge... bridges) {
        for (UdpBridge b : bridges)
            if (b != null)
                b.close();
    }

    public static void main(String... args) {

    }

}
