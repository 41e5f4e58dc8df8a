package garrovel.common.fx.beans;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Tab;

/**
 * A boolean property, as the model classes declare their switches.
 */
public class PBool extends SimpleBooleanProperty
{
	public PBool(boolean value)
	{
		super(value);
	}

	public static PBool True()
	{
		return new PBool(true);
	}

	/**
	 * Values in the order given; no arguments give an empty array.
	 */
	public static boolean[] Bools(PBool... bools)
	{
		boolean[] values = new boolean[bools.length];
		// A null entry throws here.
		for (int i = 0; i < bools.length; i++) values[i] = bools[i].get();
		return values;
	}

	public boolean isTrue()
	{
		return get();
	}

	public boolean isFalse()
	{
		return !get();
	}

	/**
	 * Binds both ways, each following the other until unBidi; the other property first takes
	 * this value.
	 */
	public void bidi(Property<Boolean> other)
	{
		other.bindBidirectional(this);
	}

	public void unBidi(Property<Boolean> other)
	{
		other.unbindBidirectional(this);
	}

	/**
	 * Puts a check box bound to this value in the tab's header, to switch it on and off there.
	 */
	public void tab(Tab tab)
	{
		CheckBox check = new CheckBox();
		// The check box takes this value at once; each call makes a new box.
		check.selectedProperty().bindBidirectional(this);
		tab.setGraphic(check);
	}
}
