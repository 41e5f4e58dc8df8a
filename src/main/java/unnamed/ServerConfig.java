package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;

import garrovel.common.Log;

/**
 * The address of a server and the user and password to sign in with.
 */
public class ServerConfig {

	public String url;
	public String host;
	public String username;
	public String password;

	public ServerConfig(String url, String username, String password) {
		this.url = url;
		this.username = username;
		this.password = password;
		host = hostOf(url);
	}

	/** The host of the address, or the address itself when it has no scheme. */
	private static String hostOf(String url) {
		try {
			String h = URI.create(url.trim()).getHost();
			// getHost is null when the address has no authority part, such as a bare name, so the
			// whole address serves as the host.
			return h == null ? url : h;
		} catch (IllegalArgumentException e) {
			return url;
		}
	}

	/** Opens an HTTP connection to the address, signed in when a user is set; null when it fails. */
	public HttpURLConnection open() {
		try {
			// toURL throws IllegalArgumentException for an address that is not absolute; it is
			// caught with the I/O failures.
			HttpURLConnection c = (HttpURLConnection) URI.create(url.trim()).toURL().openConnection();
			if (username != null && !username.isEmpty())
				c.setAuthenticator(new BasicAuthenticator(username, password == null ? "" : password));
			// Connecting here makes a failure show up as null instead of at first use.
			c.connect();
			return c;
		} catch (IOException | IllegalArgumentException e) {
			Log.warn(this, ".open - " + url + ": " + e.getMessage());
			return null;
		}
	}

	@Override
	public String toString() {
		return username + "@" + url;
	}
}
