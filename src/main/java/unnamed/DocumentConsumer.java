package unnamed;

/**
 * Handed a document once its trailer is read, then each of its pages in turn.
 */
public interface DocumentConsumer extends PageConsumer
{
	/**
	 * Called once, before any page is handed over, and before any page is parsed.
	 */
	void consumeTrailer(Document4 doc);
}
