package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import garrovel.common.Log;

/**
 * Runs a command line and gives what it printed.
 */
public class ProcessRunner {

	/** Runs the command, given as its program and arguments, and waits for it; its output and error text together, null when it can not start. */
	public static String run(String... command) {
		try {
			Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
			String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			p.waitFor();
			return out;
		} catch (IOException e) {
			Log.warn(ProcessRunner.class, ".run - " + String.join(" ", command) + ": " + e.getMessage());
			return null;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}
}
