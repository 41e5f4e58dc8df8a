package garrovel.common.fx.controls;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;

/**
 * A Button with fluent size and graphic setters.
 */
public class FxButton extends Button
{
	public FxButton(String text)
	{
		super(text);
	}

	/**
	 * Preferred width only; a layout may still resize the button, unlike with size.
	 */
	public FxButton width(double width)
	{
		setPrefWidth(width);
		return this;
	}

	public FxButton height(double height)
	{
		setPrefHeight(height);
		return this;
	}

	/**
	 * Fixes the size, so small grid buttons keep it whatever their text.
	 */
	public FxButton size(double width, double height)
	{
		// Min and max are needed too, else a layout could stretch or squeeze the button.
		setMinSize(width, height);
		setPrefSize(width, height);
		setMaxSize(width, height);
		return this;
	}

	public FxButton action(EventHandler<ActionEvent> handler)
	{
		// Replaces any handler set before.
		setOnAction(handler);
		return this;
	}

	public FxButton graphic(Node graphic)
	{
		setGraphic(graphic);
		return this;
	}
}
