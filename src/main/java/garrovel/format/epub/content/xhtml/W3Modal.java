package garrovel.format.epub.content.xhtml;

/**
 * A note shown on demand: an aside that readers open from its reference, styled as a w3.css modal
 * where the reader shows it in place.
 */
public class W3Modal extends HTMLNode
{
	public W3Modal(String id, String html)
	{
		super("aside", "id", id, "epub:type", "footnote", "class", "w3-modal");
		// The html is not escaped; it is written as markup inside the content div.
		add("div", "class", "w3-modal-content").setCData(html, false);
	}

	/** The markup of the reference to the note of the id, numbered as the id ends, such as "p3-note_2". */
	public static String NoteReference(String id)
	{
		// The number shown is what follows the last underscore: "p3-note_2" shows 2, and an id
		// without an underscore is shown whole.
		return "<a epub:type=\"noteref\" class=\"w3-noteref\" href=\"#" + id + "\">" + id.substring(id.lastIndexOf('_') + 1) + "</a>";
	}
}
