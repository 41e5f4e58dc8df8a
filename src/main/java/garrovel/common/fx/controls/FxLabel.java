package garrovel.common.fx.controls;

import javafx.geometry.Pos;
import javafx.scene.control.Label;

import garrovel.common.fx.base.FxCSS;

/**
 * A Label with fluent size and style setters.
 */
public class FxLabel extends Label
{
	public FxLabel()
	{
	}

	public FxLabel(String text)
	{
		super(text);
	}

	public FxLabel width(double width)
	{
		setPrefWidth(width);
		return this;
	}

	public FxLabel height(double height)
	{
		setPrefHeight(height);
		return this;
	}

	public FxLabel size(double width, double height)
	{
		// Preferred sizes only; unlike FxButton.size, min and max are left as they are.
		return width(width).height(height);
	}

	public FxLabel alignCenter()
	{
		// Matters only when the label is wider or taller than its content.
		setAlignment(Pos.CENTER);
		return this;
	}

	/**
	 * An inline style ("-fx-...: ...") or a style class name, see FxCSS.
	 */
	public FxLabel style(String style)
	{
		FxCSS.Style(this, style);
		return this;
	}
}
