package garrovel.common.fx.beans;

import javafx.beans.property.SimpleDoubleProperty;

/**
 * A double property.
 */
public class PDouble extends SimpleDoubleProperty
{
	public PDouble(double value)
	{
		super(value);
	}

	public static PDouble New(double value)
	{
		return new PDouble(value);
	}
}
