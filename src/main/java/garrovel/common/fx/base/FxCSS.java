package garrovel.common.fx.base;

import javafx.scene.Node;

/**
 * Applies a style to a node: text with a colon is an inline style ("-fx-fill: red;"), anything
 * else a style class name ("shape-glyph").
 */
public class FxCSS
{
	/**
	 * An inline style is appended to the node's current one.
	 */
	public static Node Style(Node node, String style)
	{
		return Style(node, style, true);
	}

	/**
	 * With append false an inline style replaces the node's current one.
	 */
	public static Node Style(Node node, String style, boolean append)
	{
		// Null or empty style leaves the node unchanged.
		if (style == null || style.isEmpty())
			return node;
		// A leading dot is dropped, so ".a" and "a" add the same class; a class already present is
		// added again.
		if (style.indexOf(':') < 0)
			node.getStyleClass().add(style.startsWith(".") ? style.substring(1) : style);
		else if (append && node.getStyle() != null && !node.getStyle().isEmpty())
			node.setStyle(node.getStyle() + (node.getStyle().trim().endsWith(";") ? " " : "; ") + style);
		else
			node.setStyle(style);
		return node;
	}
}
