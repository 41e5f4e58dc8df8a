/*
 * A double property with a static factory and a way to follow a slider.
 */
package garrovel.common.fx.beans;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.control.Slider;

/**
 * A double property.
 */
public class PDouble extends SimpleDoubleProperty
{
	public PDouble(double value)
	{
		super(value);
	}

	/** Follows the slider's value. */
	public void bind(Slider slider)
	{
		// One-way binding: while bound, setting this value directly throws, until unbind.
		bind(slider.valueProperty());
	}

	public static PDouble New(double value)
	{
		return new PDouble(value);
	}
}
