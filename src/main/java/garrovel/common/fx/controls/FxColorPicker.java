package garrovel.common.fx.controls;

import javafx.scene.control.ColorPicker;

import garrovel.common.fx.base.FxCSS;

/**
 * A ColorPicker with fluent width and style setters.
 */
public class FxColorPicker extends ColorPicker
{
	public FxColorPicker width(double width)
	{
		setPrefWidth(width);
		return this;
	}

	public FxColorPicker style(String style)
	{
		// A colon makes an appended inline style, anything else a style class.
		FxCSS.Style(this, style);
		return this;
	}
}
