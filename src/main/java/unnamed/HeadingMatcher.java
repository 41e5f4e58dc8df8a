/*
 * Regex tests for numbered headings: "1.2 Title" matches the two-level form, and "1.2.3 Title"
 * matches both forms.
 */
package unnamed;

public class HeadingMatcher {

	public static boolean isHeading2Number(String text) {
		return text.matches("^\\d+\\.\\d+.*$");
	}
	
	public static boolean isHeading3Number(String text) {
		return text.matches("^\\d+\\.\\d+\\.\\d+.*$");
	}
	
}
