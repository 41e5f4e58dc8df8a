package unnamed;

/**
 * An act of a document's table of contents: the page of the OCD file on which it starts, its first
 * printed page and its title.
 */
public class PageEntry2 {

	/** The name of the OCD file, without extension. */
	final String source;
	/**
	 * Fields are final, so an entry never changes once it is made.
	 */
	public final int page;
	public final int actPage;
	public final String title;

	PageEntry2(String source, int page, int actPage, String title) {
		this.source = source;
		this.page = page;
		this.actPage = actPage;
		this.title = title;
	}
}
