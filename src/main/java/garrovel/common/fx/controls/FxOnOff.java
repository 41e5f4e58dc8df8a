package garrovel.common.fx.controls;

import javafx.scene.control.ToggleButton;

/**
 * A toggle button that reads ON or OFF.
 */
public class FxOnOff extends ToggleButton
{
	public FxOnOff(boolean on)
	{
		// Bound before setSelected so the text matches from the start; setText would throw while
		// bound.
		textProperty().bind(selectedProperty().map(s -> s ? "ON" : "OFF"));
		setSelected(on);
	}

	public FxOnOff width(double width)
	{
		setPrefWidth(width);
		return this;
	}
}
