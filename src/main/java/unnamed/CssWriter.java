package unnamed;

/**
 * Builds the text of a style sheet: rules, comment blocks and raw text, in the order given.
 */
public class CssWriter {

	private final StringBuilder css = new StringBuilder();

	/**
	 * A part of the sheet on lines of its own: a style sheet given is written as it is, a plain
	 * label, such as a marker around a part, as a comment.
	 */
	public void block(String text) {
		if (text.indexOf('{') >= 0)
			css.append(text).append(text.endsWith("\n") ? "" : "\n");
		else
			css.append("/* ").append(text.replace("*/", "* /")).append(" */\n");
	}

	public void rule(String selector, String declarations) {
		css.append(selector).append(" {").append(declarations).append("}\n");
	}

	public void append(String text) {
		css.append(text);
	}

	@Override
	public String toString() {
		return css.toString();
	}
}
