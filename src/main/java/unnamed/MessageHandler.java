package unnamed;

/**
 * Handler for net messages.
 */
public interface MessageHandler {
    /**
     * Handles one message at a time.
     */
    void handle(NetMessage message);
}
