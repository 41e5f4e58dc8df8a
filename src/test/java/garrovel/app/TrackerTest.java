package garrovel.app;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** A usage report: the values by the level's field names, the system fields after them. */
class TrackerTest {

	@Test
	void reportGoesToTheServiceAsOneMessage() throws Exception {
		StringBuilder got = new StringBuilder();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/Service/msg", exchange -> {
			got.append(new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
				out.write("trck_v3|msg=ok".getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		try {
			System.setProperty("garrovel.tracker.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
			Tracker.runTest();
		} finally {
			server.stop(0);
		}
		String message = got.toString();
		assertTrue(message.startsWith("trck_v3|soft_name="), message);
		assertTrue(message.contains("|file_hash=234234234|file_name=text.txt|file_path=D:/workspace/test.txt|"), message);
		assertTrue(message.contains("|process_log=Tracking.class - test message|licence="), message);
		assertTrue(message.contains("|retrack=|sys_disp=display#"), message);
	}
}
