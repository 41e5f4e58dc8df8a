package garrovel.ocd.interfaces;

import garrovel.ocd.object.OCDPage;

/**
 * Works on a page as a document is written; false leaves the page out.
 */
@FunctionalInterface
public interface OCDPageProcessor
{
	/**
	 * Called before the page is written; returning false keeps the page out of the file.
	 */
	boolean process(OCDPage page);
}
