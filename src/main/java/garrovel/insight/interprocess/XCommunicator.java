/*
 * Holds the set of connected XClient instances and routes every packet they receive to the
 * window's log.
 */
package garrovel.insight.interprocess;

import garrovel.common.collection.DocumentList;

import unnamed.Packet2;

public class XCommunicator {

    public DocumentList<XClient> clients = new DocumentList<>();

    public XCommunicatorFx fx;

    public XCommunicator(XCommunicatorFx fx) {
        this.fx = fx;
    }

    public XClient addClient(int port) {
        // Zero, negative and unparsed ports are rejected, so the caller logs them as connection
        // failures.
        if (port <= 0) return null;
        XClient client = XClient.Get(port);
        if (client != null) {
            // The communicator is attached before the client is stored so that its later packets
            // are forwarded back here.
            clients.add(client.communicator(this));
        }
        return client;
    }

    public void received(XClient client, Packet2 packet) {
        fx.log("port " + client.getPort() + " message: " + packet);
    }


    public static void main(String... args) {
        XCommunicatorFx.main(args);
    }
}
