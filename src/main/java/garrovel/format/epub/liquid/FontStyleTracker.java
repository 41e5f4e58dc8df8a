/*
 * Tracks the bold/italic state implied by successive font names and returns the closing and
 * opening HTML tags needed to move from one state to the next; closeTags ends whatever style is
 * still open.
 */
package garrovel.format.epub.liquid;

public class FontStyleTracker
{


	public static final char
			NONE = 0,
			ITALIC = 'i',
			BOLD = 'b',
			BOLD_ITALIC = 'h';


	private char current;

	public FontStyleTracker() {
		this.current = 0;
	}


	public String transition(String fn) {
		String tags = "";
		char next = styleOf(fn);
		if( next != current ) {
			if( current != NONE ) {
				// BOLD_ITALIC opens as <b><i>, so it closes in reverse order to keep the tags
				// nested.
				tags += current == BOLD_ITALIC ? "</i></b>" : "</"+current+">";
			}
			if( next != NONE ) {
				tags += next == BOLD_ITALIC ? "<b><i>" : "<"+next+">";
			}
		}
		current = next;
		return tags;
	}


	public String closeTags() {
		return current == 0 ? "" : current == BOLD_ITALIC ? "</i></b>" : "</"+current+">";
	}


	private static char styleOf(String fn) {
		fn = fn.toLowerCase();
		boolean I = fn.contains("italic") || fn.contains("oblique");
		boolean B = fn.contains("bold");
		return B && I ? BOLD_ITALIC : B ? BOLD : I ? ITALIC : NONE;
	}


}
