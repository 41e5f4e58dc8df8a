package unnamed;

/**
 * Builds the text of a style sheet: rules, comment blocks and raw text, in the order given.
 */
public class CssWriter {

	private final StringBuilder css = new StringBuilder();

	/** A comment line, such as a marker around a part of the sheet. */
	public void block(String text) {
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
