package unnamed;

/**
 * A node of a parsed HTML page: its tag, its number among the page's nodes and its parent.
 */
public class HtmlNode {

	public String tag;
	public int id;
	public HtmlNode parent;

	public HtmlNode parent() {
		return parent;
	}

	/** If the tag is one of these, in any case. */
	public boolean hasTag(String... tags) {
		for (String t : tags) {
			// A null tag gives false. A null entry in tags throws.
			if (t.equalsIgnoreCase(tag)) {
				return true;
			}
		}
		return false;
	}
}
