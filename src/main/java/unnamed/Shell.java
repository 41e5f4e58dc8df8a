package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;

import garrovel.common.Log;

/**
 * Runs a command line through the system's shell.
 */
public class Shell {
	/** What the command writes, its errors included; null when it can not be run. */
	public static String run(String command) {
		boolean windows = System.getProperty("os.name").toLowerCase().startsWith("windows");
		ProcessBuilder pb = windows ? new ProcessBuilder("cmd", "/c", command) : new ProcessBuilder("sh", "-c", command);
		try {
			// Errors are merged into the output, so a single read drains both streams.
			Process p = pb.redirectErrorStream(true).start();
			// All output is read before waitFor. The exit code is not looked at.
			String out = new String(p.getInputStream().readAllBytes(), Charset.defaultCharset());
			p.waitFor();
			return out;
		} catch (IOException | InterruptedException e) {
			Log.warn(Shell.class, ".run - " + command + ": " + e.getMessage());
			return null;
		}
	}
}
