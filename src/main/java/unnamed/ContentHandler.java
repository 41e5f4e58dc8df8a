package unnamed;

/**
 * A simplified and stoppable SAX-like content handler for stream processing
 * of JSON text.
 */
public interface ContentHandler {
    /**
     * Receives notification of the beginning of JSON processing.
     */
    public void startJson();

    /**
     * Receives notification of the end of JSON processing.
     */
    public void endJson();

    /**
     * Receives notification of the beginning of a JSON object.
     *
     * @return false if the handler wants to stop parsing after return.
     */
    public boolean startObject();

    /**
     * Receives notification of the end of a JSON object.
     *
     * @return false if the handler wants to stop parsing after return.
     */
    public boolean endObject();

    /**
     * Receives notification of the beginning of a JSON object entry.
     *
     * @param key - Key of a JSON object entry.
     *
     * @return false if the handler wants to stop parsing after return.
     */
    public boolean startObjectEntry(String key);

    /**
     * Receives notification of the end of a JSON object entry.
     *
     * @return false if the handler wants to stop parsing after return.
     */
    public boolean endObjectEntry();

    /**
     * Receives notification of the beginning of a JSON array.
     *
     * @return false if the handler wants to stop parsing after return.
     */
    public boolean startArray();

    /**
     * Receives notification of the end of a JSON array.
     *
     * @return false if the handler wants to stop parsing after return.
     */
    public boolean endArray();

    /**
     * Receives notification of a JSON primitive value.
     *
     * @param value - the value of the current token.
     *
     * @return false if the handler wants to stop parsing after return.
     */
    public boolean primitive(Object value);

}
