package garrovel.common.fx.controls;

import javafx.geometry.Orientation;
import javafx.scene.control.Slider;

/**
 * A Slider that reset brings back to the value it was made with.
 */
public class FxSlider extends Slider
{
	private final double initial;

	public FxSlider(double min, double max, double value)
	{
		super(min, max, value);
		initial = value;
	}

	public FxSlider height(double height)
	{
		setPrefHeight(height);
		return this;
	}

	/**
	 * Shows tick marks every majorUnit, with minorCount ticks between them, and their labels
	 * when asked.
	 */
	public FxSlider ticks(int minorCount, double majorUnit, boolean labels)
	{
		// Ticks between major ones: majorUnit 10 with 4 minor gives a tick every 2.
		setMinorTickCount(minorCount);
		setMajorTickUnit(majorUnit);
		setShowTickMarks(true);
		setShowTickLabels(labels);
		return this;
	}

	public FxSlider vertical()
	{
		setOrientation(Orientation.VERTICAL);
		return this;
	}

	public int intValue()
	{
		// Rounds half up: 2.5 gives 3, 2.49 gives 2.
		return (int) Math.round(getValue());
	}

	public void reset()
	{
		// Always the constructor's value, even after min or max change.
		setValue(initial);
	}
}
