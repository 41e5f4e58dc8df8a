// Stand-in for the motion-capture server that OptiTrackApp, MocapApp and SimulKickScene connect
// to (Playback.openUnicast): a UDP server on port 1510 that answers the ping (command 0) with its
// name and versions and the model request (command 4) with the descriptions of a recording, and
// streams the frame messages of that recording (a .udp file as Playback records and plays it) to
// the client that last wrote to it, in a loop. Where the recording is missing it first writes one:
// three unlabeled markers circling one metre above the floor, ten seconds long.
//
//   java stubs/MotionServer.java [recording.udp] [frames per second]
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MotionServer {
    static final int PORT = 1510;
    static volatile SocketAddress client;

    public static void main(String[] args) throws Exception {
        Path file = Path.of(args.length > 0 ? args[0] : "take.udp");
        int fps = args.length > 1 ? Integer.parseInt(args[1]) : 100;
        if (!Files.exists(file)) Files.write(file, circling(10 * fps, fps));
        List<byte[]> frames = new ArrayList<>(), descriptions = new ArrayList<>();
        byte[] data = Files.readAllBytes(file);
        ByteBuffer rec = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        while (rec.remaining() >= 4) {
            int start = rec.position(), type = rec.getShort(), length = rec.getShort() & 0xFFFF;
            byte[] message = Arrays.copyOfRange(data, start, Math.min(data.length, start + 4 + length));
            if (type == 7) frames.add(message);
            if (type == 5) descriptions.add(message);
            rec.position(Math.min(data.length, start + 4 + length));
        }
        if (descriptions.isEmpty()) descriptions.add(message(5, ByteBuffer.allocate(4)));
        System.out.println("MotionServer on UDP " + PORT + ": " + frames.size() + " frames of " + file + " at " + fps + " fps");

        DatagramSocket socket = new DatagramSocket(PORT);
        Thread stream = new Thread(() -> {
            for (int i = 0; ; i++) {
                try {
                    if (client != null && !frames.isEmpty()) send(socket, frames.get(i % frames.size()));
                    Thread.sleep(1000 / fps);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        stream.setDaemon(true);
        stream.start();

        byte[] buffer = new byte[1024];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            client = packet.getSocketAddress();
            int command = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getShort();
            if (command == 0) send(socket, ping());
            if (command == 4) for (byte[] d : descriptions) send(socket, d);
        }
    }

    static void send(DatagramSocket socket, byte[] message) throws Exception {
        socket.send(new DatagramPacket(message, message.length, client));
    }

    /** The reply to a ping: the name in 256 bytes, then the server's and the protocol's versions. */
    static byte[] ping() {
        ByteBuffer b = ByteBuffer.allocate(264);
        b.put("MotionServer stand-in".getBytes()).position(256);
        b.put(new byte[] {1, 0, 0, 0, 3, 0, 0, 0});
        return message(1, b);
    }

    static byte[] message(int type, ByteBuffer payload) {
        ByteBuffer m = ByteBuffer.allocate(4 + payload.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        return m.putShort((short) type).putShort((short) payload.capacity()).put(payload.array()).array();
    }

    /** n frame messages of three unlabeled markers, a turn every four seconds. */
    static byte[] circling(int n, int fps) {
        ByteBuffer out = ByteBuffer.allocate(n * (4 + 78 + 36)).order(ByteOrder.LITTLE_ENDIAN);
        for (int f = 0; f < n; f++) {
            ByteBuffer b = ByteBuffer.allocate(78 + 36).order(ByteOrder.LITTLE_ENDIAN);
            b.putInt(f).putInt(0).putInt(3);
            for (int m = 0; m < 3; m++) {
                double a = 2 * Math.PI * (f / (4.0 * fps) + m / 3.0);
                b.putFloat((float) Math.cos(a)).putFloat(1).putFloat((float) Math.sin(a));
            }
            out.put(message(7, b)); // the counts that follow, the threshold and the end tag stay 0
        }
        return out.array();
    }
}
