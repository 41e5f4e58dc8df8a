/*
 * Stand-in for the tracking service that garrovel.app.Tracker reports to; it is not that service.
 * It takes the gzip-compressed message "KEY|name=value|..." posted to /Service/msg, appends the
 * message as one line to tracking.log in the working folder, and answers, gzip-compressed,
 * "KEY|id=N|msg=stored" with the line number N.
 *
 * Run: java stubs/TrackingService.java [port]   (listens on 127.0.0.1, port 8765 by default)
 * and start the program with -Dgarrovel.tracker.url=http://127.0.0.1:8765/
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.sun.net.httpserver.HttpServer;

public class TrackingService {

	public static void main(String... args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		Path log = Path.of("tracking.log");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/Service/msg", exchange -> {
			String message = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8);
			String reply;
			synchronized (TrackingService.class) {
				Files.writeString(log, message.replace('\n', ' ') + "\n", StandardCharsets.UTF_8,
						StandardOpenOption.CREATE, StandardOpenOption.APPEND);
				int bar = message.indexOf('|');
				reply = (bar < 0 ? message : message.substring(0, bar)) + "|id=" + Files.readAllLines(log).size() + "|msg=stored";
			}
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
				out.write(reply.getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		System.out.println("tracking stand-in on 127.0.0.1:" + port);
	}
}
