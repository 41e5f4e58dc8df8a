/*
 * Callback that receives pages one at a time.
 */
package unnamed;

public interface PageConsumer {
	public void consumePage(Page page);
}
