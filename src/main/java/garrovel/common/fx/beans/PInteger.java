/*
 * An integer property; New is a static factory matching the constructor.
 */
package garrovel.common.fx.beans;

import javafx.beans.property.SimpleIntegerProperty;

/**
 * An integer property.
 */
public class PInteger extends SimpleIntegerProperty
{
	public PInteger(int value)
	{
		super(value);
	}

	public static PInteger New(int value)
	{
		return new PInteger(value);
	}
}
