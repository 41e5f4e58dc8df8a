/*
 * Base class for connections that hold a server config, a retry count, a retry delay and an
 * activity timeout. setServer stores the config and calls connect at once, so a subclass must be
 * ready to connect by then.
 */
package unnamed;

/**
 * A (general) connection with delayed server setup and retry options.
 */
public abstract class RetryingConnection {

	protected long lastActivity = 0;
	/**
	 * -1 turns timeouts off, since isTimedOut needs a positive value.
	 */
	protected long timeout = -1;
	protected long retryDelay = 3000;
	protected int maxRetries = 10;
	
	protected ServerConfig server;
	protected boolean verbose = true;
	
	public RetryingConnection setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
		return this;
	}
	
	public ServerConfig getServer() {
		return server;
	}
	
	public RetryingConnection setServer(String url, String username, String password) {
		return setServer(new ServerConfig(url, username, password));
	}
	
	public RetryingConnection setServer(ServerConfig config) {
		this.server = config;
		connect();
		return this;
	}
	
	public abstract RetryingConnection connect();
	public abstract void disconnect();
	
	public boolean isTimedOut() {
		// Milliseconds since lastActivity. With timeout 60000 and the last activity 90 s ago,
		// 90000 > 60000, so the connection counts as timed out.
		return timeout>0 && (now()-lastActivity)>timeout;
	}
	
	public long now() {
		return System.currentTimeMillis();
	}
}
