package garrovel.common.collection;

public class Strings {
	/** The mark of a footnote reference in text: [[id]]. */
	public static String footnoteMark(String id) { return "[[" + id + "]]"; }
}
