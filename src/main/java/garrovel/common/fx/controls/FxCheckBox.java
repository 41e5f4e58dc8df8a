package garrovel.common.fx.controls;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.CheckBox;

/**
 * A CheckBox that reset brings back to the state it was made with.
 */
public class FxCheckBox extends CheckBox
{
	private final boolean initial;

	public FxCheckBox(boolean selected)
	{
		// initial is fixed here; on and later clicks never change what reset restores.
		setSelected(initial = selected);
	}

	public FxCheckBox(String text)
	{
		super(text);
		// Boxes made with text start unselected, and reset unselects them.
		initial = false;
	}

	/**
	 * Selects the box now; reset keeps the state it was made with.
	 */
	public FxCheckBox on()
	{
		setSelected(true);
		return this;
	}

	public FxCheckBox size(double width, double height)
	{
		setPrefSize(width, height);
		return this;
	}

	public FxCheckBox action(EventHandler<ActionEvent> handler)
	{
		setOnAction(handler);
		return this;
	}

	public void reset()
	{
		setSelected(initial);
	}
}
