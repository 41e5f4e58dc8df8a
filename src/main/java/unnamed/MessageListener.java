package unnamed;

/**
 * A listener for net messages.
 */
public interface MessageListener {
	/**
	 * Called with a net message.
	 * @param message the current message
	 */
	void onMessage(NetMessage message);
}
